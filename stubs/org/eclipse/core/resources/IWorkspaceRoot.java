// Stand-in for org.eclipse.core.resources.IWorkspaceRoot (Eclipse Platform): the workspace folder, parent of the projects.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public interface IWorkspaceRoot extends IContainer {
	IProject getProject(String name);

	IFile getFileForLocation(IPath location);

	String getDefaultCharset() throws CoreException;
}
