// Stand-in for org.eclipse.core.internal.resources.WorkspaceRoot (Eclipse Platform): the workspace folder, its directories the projects.
package org.eclipse.core.internal.resources;

import java.nio.charset.Charset;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class WorkspaceRoot extends Resource implements IWorkspaceRoot {
	WorkspaceRoot(Workspace workspace) {
		super(workspace, Path.ROOT);
	}

	public IProject getProject(String name) {
		return new Project(workspace, Path.ROOT.append(name));
	}

	public IFile getFileForLocation(IPath location) {
		IPath root = getLocation();
		if (!root.isPrefixOf(location) || location.segmentCount() - root.segmentCount() < 2) {
			return null;
		}
		return getFile(location.removeFirstSegments(root.segmentCount()).setDevice(null));
	}

	/**
	 * Always the JVM default charset, whereas Eclipse returns the workspace encoding preference
	 * when one is set.
	 */
	public String getDefaultCharset() {
		return Charset.defaultCharset().name();
	}
}
