// Stand-in for org.eclipse.core.filesystem.IFileInfo (Eclipse Platform): what a file store knows of its file.
package org.eclipse.core.filesystem;

public interface IFileInfo {
	long getLength();
}
