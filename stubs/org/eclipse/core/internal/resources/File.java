// Stand-in for org.eclipse.core.internal.resources.File (Eclipse Platform): a workspace file backed by java.io.File.
package org.eclipse.core.internal.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class File extends Resource implements IFile {
	File(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException {
		if (file().exists()) {
			throw error("Resource '" + path + "' already exists.", null);
		}
		try {
			// Missing parent folders are made here, unlike Eclipse, whose IFile.create fails when
			// the parent does not exist.
			file().getParentFile().mkdirs();
			Files.copy(source, file().toPath());
		} catch (IOException e) {
			throw error("Could not create " + path, e);
		}
	}

	public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException {
		if (!exists()) {
			throw error("Resource '" + path + "' does not exist.", null);
		}
		if (isReadOnly()) {
			throw error("File " + path + " is read-only.", null);
		}
		try {
			// keepHistory is ignored, so no local history is kept, unlike Eclipse.
			Files.copy(source, file().toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw error("Could not write " + path, e);
		}
	}

	public InputStream getContents() throws CoreException {
		try {
			return Files.newInputStream(file().toPath());
		} catch (IOException e) {
			throw error("Could not read " + path, e);
		}
	}
}
