// Stand-in for org.eclipse.core.internal.resources.Folder (Eclipse Platform): a project folder backed by a directory.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IPath;

public class Folder extends Resource implements IFolder {
	Folder(Workspace workspace, IPath path) {
		super(workspace, path);
	}
}
