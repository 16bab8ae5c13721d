// Stand-in for org.eclipse.core.internal.resources.Project (Eclipse Platform): a top directory of the workspace folder, open when it exists.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class Project extends Resource implements IProject {
	Project(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	public void create(IProgressMonitor monitor) throws CoreException {
		if (exists() || !file().mkdirs()) {
			throw error("Could not create project " + getName(), null);
		}
	}

	public void open(IProgressMonitor monitor) throws CoreException {
		if (!exists()) {
			throw error("Resource '" + path + "' does not exist.", null);
		}
	}

	/**
	 * True whenever the directory exists, unlike Eclipse, where a created project stays closed
	 * until open.
	 */
	public boolean isOpen() {
		return exists();
	}
}
