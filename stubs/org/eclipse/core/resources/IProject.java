// Stand-in for org.eclipse.core.resources.IProject (Eclipse Platform): a top folder of the workspace folder.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject extends IContainer {
	void create(IProgressMonitor monitor) throws CoreException;

	void open(IProgressMonitor monitor) throws CoreException;

	boolean isOpen();
}
