// Stand-in for org.eclipse.core.filesystem.IFileStore (Eclipse Platform): a file of a file system.
package org.eclipse.core.filesystem;

public interface IFileStore {
	IFileInfo fetchInfo();
}
