// Stand-in for org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile (RSE): a file of a remote system's file system.
package org.eclipse.rse.subsystems.files.core.subsystems;

public interface IRemoteFile {
	String getAbsolutePath();

	String getName();
}
