// Stand-in for com.ibm.ftt.resources.core.impl.CacheManager (IBM z/OS IDE): the temp project RemoteSystemsTempFiles that holds local copies of remote files.
package com.ibm.ftt.resources.core.impl;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class CacheManager {
	public static IProject getProject() {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("RemoteSystemsTempFiles");
		try {
			if (!project.exists()) {
				project.create(null);
			}
			if (!project.isOpen()) {
				project.open(null);
			}
		} catch (CoreException e) {
			// the handle is still usable; callers create it again
		}
		return project;
	}
}
