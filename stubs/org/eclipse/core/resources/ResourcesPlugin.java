// Stand-in for org.eclipse.core.resources.ResourcesPlugin (Eclipse Platform): gives the workspace, a folder the host chooses.
package org.eclipse.core.resources;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.internal.resources.Workspace;

public final class ResourcesPlugin {
	private static Workspace workspace;

	private ResourcesPlugin() {
	}

	// host part: the start and the tests name the workspace folder first
	public static synchronized void setWorkspaceLocation(File location) {
		workspace = new Workspace(location);
	}

	public static synchronized IWorkspace getWorkspace() {
		// Makes a temp folder here, where Eclipse throws IllegalStateException.
		if (workspace == null) {
			try {
				workspace = new Workspace(Files.createTempDirectory("workspace").toFile());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return workspace;
	}
}
