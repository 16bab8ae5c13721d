// Stand-in for com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource (IBM z/OS IDE): a resource of a host folder system; equal by system and full name.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import java.io.File;
import java.util.Objects;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResourceIdentifier;

public abstract class ZOSResource implements IZOSResource {
	protected final ZOSSystemImage system;
	private IMVSResource mvsResource;

	protected ZOSResource(ZOSSystemImage system) {
		this.system = system;
	}

	// "DSN(MEMBER)" or "DSN"
	public abstract String getFullName();

	public abstract String getName();

	public abstract File getHostFile();

	protected abstract IMVSResource createMvsResource();

	// path of the host file under the system: DSN/MEMBER.ext or DSN
	protected abstract IPath getRelativePath();

	public IOSImage getSystem() {
		return system;
	}

	public synchronized IMVSResource getMvsResource() {
		if (mvsResource == null) {
			mvsResource = createMvsResource();
		}
		return mvsResource;
	}

	public boolean exists() {
		return getHostFile().exists();
	}

	public ZOSResourceIdentifier getResourceIdentifier() {
		return new ZOSResourceIdentifier(getFullName());
	}

	public IPath getFullPath() {
		return new Path("/" + system.getName()).append(getRelativePath());
	}

	// the local copy in the temp project: <SYSTEM>/<DSN>/<MEMBER.ext>
	public IFile getLocalFile() {
		return CacheManager.getProject().getFile(new Path(system.getName()).append(getRelativePath()));
	}

	public boolean isLogical() {
		return false;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((ZOSResource) o).system == system
				&& ((ZOSResource) o).getFullName().equalsIgnoreCase(getFullName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(system.getName(), getFullName().toUpperCase());
	}

	@Override
	public String toString() {
		return system.getName() + ":" + getFullName();
	}
}
