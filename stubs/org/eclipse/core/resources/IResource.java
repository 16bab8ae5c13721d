// Stand-in for org.eclipse.core.resources.IResource (Eclipse Platform): a handle on a file or folder of the workspace folder.
package org.eclipse.core.resources;

import java.net.URI;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Only a few of Eclipse's IResource members are declared here, for example no delete, move or
 * copy.
 */
public interface IResource extends IAdaptable {
	int DEPTH_ZERO = 0;

	boolean exists();

	String getName();

	IPath getFullPath();

	IPath getLocation();

	URI getLocationURI();

	String getFileExtension();

	IContainer getParent();

	IProject getProject();

	String getPersistentProperty(QualifiedName key) throws CoreException;

	Map<QualifiedName, String> getPersistentProperties() throws CoreException;

	void setPersistentProperty(QualifiedName key, String value) throws CoreException;

	Object getSessionProperty(QualifiedName key) throws CoreException;

	void setSessionProperty(QualifiedName key, Object value) throws CoreException;

	ResourceAttributes getResourceAttributes();

	void setResourceAttributes(ResourceAttributes attributes) throws CoreException;

	boolean isReadOnly();

	void setReadOnly(boolean readOnly);

	void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;
}
