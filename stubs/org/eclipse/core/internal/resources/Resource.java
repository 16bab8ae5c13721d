// Stand-in for org.eclipse.core.internal.resources.Resource (Eclipse Platform): a handle (full path) on a java.io.File under the workspace folder.
package org.eclipse.core.internal.resources;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;

public abstract class Resource extends PlatformObject implements IResource {
	final Workspace workspace;
	final IPath path;

	Resource(Workspace workspace, IPath path) {
		this.workspace = workspace;
		this.path = path.makeAbsolute();
	}

	static CoreException error(String message, Throwable cause) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", message, cause));
	}

	File file() {
		return new File(workspace.location, path.toString());
	}

	public boolean exists() {
		// Checks the disk on every call, whereas Eclipse checks its resource tree, so a file made
		// outside the workspace API exists here at once, with no refresh.
		return this instanceof IFile ? file().isFile() : file().isDirectory();
	}

	public String getName() {
		return path.segmentCount() == 0 ? "" : path.lastSegment();
	}

	public IPath getFullPath() {
		return path;
	}

	public IPath getLocation() {
		// Always gives a path, even for a project that does not exist, where Eclipse returns null.
		return Path.fromOSString(file().getPath());
	}

	public URI getLocationURI() {
		return file().toURI();
	}

	public String getFileExtension() {
		return path.getFileExtension();
	}

	public IContainer getParent() {
		return path.segmentCount() == 0 ? null : container(workspace, path.removeLastSegments(1));
	}

	public IProject getProject() {
		return path.segmentCount() == 0 ? null : new Project(workspace, path.uptoSegment(1));
	}

	static IContainer container(Workspace workspace, IPath path) {
		switch (path.segmentCount()) {
		case 0:
			return workspace.getRoot();
		case 1:
			return new Project(workspace, path);
		default:
			return new Folder(workspace, path);
		}
	}

	// IContainer members, shared by the root, projects and folders
	public IFile getFile(IPath relative) {
		return new org.eclipse.core.internal.resources.File(workspace, path.append(relative));
	}

	public IFolder getFolder(IPath relative) {
		return new Folder(workspace, path.append(relative));
	}

	public IResource[] members() throws CoreException {
		if (!exists()) {
			throw error("Resource '" + path + "' does not exist.", null);
		}
		String[] names = file().list();
		Arrays.sort(names);
		List<IResource> members = new ArrayList<>();
		for (String name : names) {
			IPath child = path.append(name);
			if (new File(file(), name).isDirectory()) {
				if (!name.equals(".metadata")) {
					members.add(container(workspace, child));
				}
			} else if (path.segmentCount() > 0) {
				members.add(new org.eclipse.core.internal.resources.File(workspace, child));
			}
		}
		return members.toArray(new IResource[0]);
	}

	public String getPersistentProperty(QualifiedName key) throws CoreException {
		// This and the other property methods below work on any handle, even one whose resource
		// does not exist, while Eclipse throws a CoreException for a missing resource.
		return workspace.getPersistent(path, key);
	}

	public Map<QualifiedName, String> getPersistentProperties() throws CoreException {
		return workspace.getPersistentAll(path);
	}

	public void setPersistentProperty(QualifiedName key, String value) throws CoreException {
		try {
			workspace.setPersistent(path, key, value);
		} catch (IOException e) {
			throw error("Could not save the properties of " + path, e);
		}
	}

	public Object getSessionProperty(QualifiedName key) throws CoreException {
		return workspace.getSession(path, key);
	}

	public void setSessionProperty(QualifiedName key, Object value) throws CoreException {
		workspace.setSession(path, key, value);
	}

	public boolean isReadOnly() {
		try {
			return exists() && !Files.getPosixFilePermissions(file().toPath()).contains(PosixFilePermission.OWNER_WRITE);
		} catch (IOException e) {
			return false;
		}
	}

	public void setReadOnly(boolean readOnly) {
		file().setWritable(!readOnly, !readOnly);
	}

	public ResourceAttributes getResourceAttributes() {
		if (!exists()) {
			return null;
		}
		ResourceAttributes attributes = new ResourceAttributes();
		attributes.setReadOnly(isReadOnly());
		return attributes;
	}

	public void setResourceAttributes(ResourceAttributes attributes) throws CoreException {
		if (!exists()) {
			throw error("Resource '" + path + "' does not exist.", null);
		}
		setReadOnly(attributes.isReadOnly());
	}

	// the handles read the disk on every call: nothing to refresh
	public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException {
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && ((Resource) other).path.equals(path)
				&& ((Resource) other).workspace == workspace;
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return (this instanceof IFile ? "L" : this instanceof IFolder ? "F" : this instanceof IProject ? "P" : "R") + path;
	}
}
