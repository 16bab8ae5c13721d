// Stand-in for org.eclipse.rse.subsystems.files.core.SystemIFileProperties (RSE): the remote facts of a local copy, kept as persistent properties of the IFile.
package org.eclipse.rse.subsystems.files.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

public class SystemIFileProperties {
	private static final String QUALIFIER = "org.eclipse.rse.subsystems.files.core";
	protected final IFile file;

	public SystemIFileProperties(IFile file) {
		this.file = file;
	}

	protected String getProperty(String key) {
		try {
			return file.getPersistentProperty(new QualifiedName(QUALIFIER, key));
		} catch (CoreException e) {
			return null;
		}
	}

	protected void setProperty(String key, String value) {
		try {
			file.setPersistentProperty(new QualifiedName(QUALIFIER, key), value);
		} catch (CoreException e) {
			// the file is gone: nothing to remember
		}
	}

	public void setRemoteFilePath(String path) {
		setProperty("remote_file_path", path);
	}

	public long getDownloadFileTimeStamp() {
		String stamp = getProperty("download_file_time_stamp");
		return stamp == null ? 0 : Long.parseLong(stamp);
	}

	public void setDownloadFileTimeStamp(long stamp) {
		setProperty("download_file_time_stamp", Long.toString(stamp));
	}

	public void setReadOnly(boolean readOnly) {
		setProperty("read_only", Boolean.toString(readOnly));
	}
}
