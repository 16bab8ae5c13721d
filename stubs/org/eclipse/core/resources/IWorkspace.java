// Stand-in for org.eclipse.core.resources.IWorkspace (Eclipse Platform): the workspace, a folder on disk.
package org.eclipse.core.resources;

public interface IWorkspace {
	IWorkspaceRoot getRoot();
}
