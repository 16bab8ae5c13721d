// Stand-in for com.ibm.ftt.resources.zos.PBSystemIFileProperties (IBM z/OS IDE): what a local copy knows of its remote resource, kept as session properties of the file.
package com.ibm.ftt.resources.zos;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

import org.eclipse.core.runtime.IPath;

import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class PBSystemIFileProperties {
	private static final String QUALIFIER = "com.ibm.ftt.resources.zos";
	private final IFile file;

	public PBSystemIFileProperties(IFile file) {
		this.file = file;
	}

	public Object getMVSResource() {
		return get("MVSResource");
	}

	public void setMVSResource(IMVSResource resource) {
		set("MVSResource", resource);
	}

	public void setFullPath(String fullPath) {
		set("FullPath", fullPath);
	}

	public void setRemoteFileSubSystem(String subSystemId) {
		set("RemoteFileSubSystem", subSystemId);
	}

	// the data set or member a local copy stands for: the recorded MVS resource, else its path <SYSTEM>/<DSN>[/<MEMBER.ext>] in the temp project
	public static ZOSResource getZOSResource(IFile file) {
		Object recorded = new PBSystemIFileProperties(file).getMVSResource();
		if (recorded instanceof AbstractMVSResource) {
			return ((AbstractMVSResource) recorded).getZOSResource();
		}
		IPath path = file.getFullPath();
		if (!path.segment(0).equals(CacheManager.getProject().getName()) || path.segmentCount() < 3) {
			return null;
		}
		ZOSSystemImage system = ZOSSystemImage.find(path.segment(1));
		if (system == null) {
			return null;
		}
		ZOSResource dataSet = system.findResource(path.segment(2));
		if (path.segmentCount() == 3 || !(dataSet instanceof ZOSPartitionedDataSet)) {
			return path.segmentCount() == 3 ? dataSet : null;
		}
		return new ZOSDataSetMember((ZOSPartitionedDataSet) dataSet, path.segment(3));
	}

	private Object get(String key) {
		try {
			return file.getSessionProperty(new QualifiedName(QUALIFIER, key));
		} catch (CoreException e) {
			return null;
		}
	}

	private void set(String key, Object value) {
		try {
			file.setSessionProperty(new QualifiedName(QUALIFIER, key), value);
		} catch (CoreException e) {
			ZosPlugin.logError("could not set " + key + " on " + file.getFullPath(), e);
		}
	}
}
