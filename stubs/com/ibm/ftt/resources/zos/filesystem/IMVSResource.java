// Stand-in for com.ibm.ftt.resources.zos.filesystem.IMVSResource (IBM z/OS IDE): the MVS file-system view of a data set or member, with its local copy.
package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

public interface IMVSResource {
	IFile getLocalResource();

	IMVSFileSystem getMVSFileSystem();

	String getName();

	String getFullName();

	boolean isBinary();

	boolean isUndefinedRecord();

	boolean isMinerSince(String version);

	IMVSFileMapping getMVSFileMapping();

	IFile getFile(IProgressMonitor monitor, Object editObject, boolean overwrite, boolean binary, boolean binaryBrowse,
			IMVSFileMapping mapping) throws RemoteFileException, InterruptedException;

	IFile getFileWithLock(IProgressMonitor monitor, Object editObject, boolean binaryBrowse, IMVSFileMapping mapping)
			throws RemoteFileException, InterruptedException;

	void setResourceProperties(boolean refresh, IProgressMonitor monitor);

	Long getSize();

	String getHostCp();

	String getLocalCp();
}
