// Stand-in for org.eclipse.core.resources.IContainer (Eclipse Platform): a workspace folder, project or root that holds resources.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public interface IContainer extends IResource {
	IFile getFile(IPath path);

	IFolder getFolder(IPath path);

	IResource[] members() throws CoreException;
}
