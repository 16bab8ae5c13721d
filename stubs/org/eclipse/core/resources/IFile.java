// Stand-in for org.eclipse.core.resources.IFile (Eclipse Platform): a file of the workspace folder.
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFile extends IResource {
	void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException;

	void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException;

	InputStream getContents() throws CoreException;
}
