// Stand-in for org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile (RSE): copies a remote file into the temp project and opens the copy in an editor.
package org.eclipse.rse.files.ui.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class SystemEditableRemoteFile implements ISystemEditableRemoteObject {
	public static final String TEMP_PROJECT = "RemoteSystemsTempFiles";
	private final IRemoteFile remoteFile;
	private final IEditorDescriptor editorDescriptor;
	private IEditorPart editorPart;

	public SystemEditableRemoteFile(IRemoteFile remoteFile, IEditorDescriptor editorDescriptor) {
		this.remoteFile = remoteFile;
		this.editorDescriptor = editorDescriptor;
	}

	// RemoteSystemsTempFiles/<SYSTEM>/<absolute path>
	public IFile getLocalResource() {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(TEMP_PROJECT);
		return project.getFile(new Path(((RemoteFile) remoteFile).getSystem().getName()).append(remoteFile.getAbsolutePath()));
	}

	// copies the remote file's text into the local copy
	public IFile download() throws RemoteFileException {
		RemoteFile remote = (RemoteFile) remoteFile;
		IFile file = getLocalResource();
		try {
			// The host file is read from the local disk here, where RSE transfers it through the
			// connected file subsystem.
			byte[] text = Files.readAllBytes(remote.getHostFile().toPath());
			IProject project = file.getProject();
			if (!project.exists())
				project.create(null);
			if (!project.isOpen())
				project.open(null);
			if (file.exists()) {
				file.setReadOnly(false);
				file.setContents(new ByteArrayInputStream(text), true, false, null);
			} else {
				file.create(new ByteArrayInputStream(text), true, null);
			}
		} catch (IOException | CoreException e) {
			throw new RemoteFileException("Could not download " + remote + ": " + e.getMessage(), e);
		}
		SystemIFileProperties properties = new SystemIFileProperties(file);
		properties.setRemoteFilePath(remote.getAbsolutePath());
		properties.setDownloadFileTimeStamp(remote.getHostFile().lastModified());
		return file;
	}

	public void setLocalResourceProperties() throws Exception {
		new SystemIFileProperties(getLocalResource()).setRemoteFilePath(remoteFile.getAbsolutePath());
	}

	public void open(Shell shell, boolean readOnly) {
		try {
			IFile file = download();
			file.setReadOnly(readOnly);
			new SystemIFileProperties(file).setReadOnly(readOnly);
			String editorId = editorDescriptor != null ? editorDescriptor.getId() : IDE.getDefaultEditor(file, true).getId();
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			editorPart = IDE.openEditor(window.getActivePage(), file, editorId);
		} catch (RemoteFileException | PartInitException e) {
			System.err.println("SystemEditableRemoteFile: " + e.getMessage());
		}
	}

	public IEditorPart getEditorPart() {
		return editorPart;
	}
}
