// Stand-in for com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile (IBM z/OS IDE): opens a data set or member in an editor on its local copy.
package com.ibm.ftt.resources.zos.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.history.SystemEditHistory;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;

public class MVSSystemEditableRemoteFile implements ISystemEditableRemoteObject {
	private final ZOSResource resource;
	private final String editorId;
	private IEditorPart editor;

	public MVSSystemEditableRemoteFile(MVSFileResource resource, String editorId) {
		this((ZOSResource) resource.getZOSResource(), editorId);
	}

	protected MVSSystemEditableRemoteFile(ZOSResource resource, String editorId) {
		this.resource = resource;
		this.editorId = editorId;
	}

	public IFile getLocalResource() {
		return resource.getLocalFile();
	}

	public void setLocalResourceProperties() throws Exception {
		PBSystemIFileProperties properties = new PBSystemIFileProperties(getLocalResource());
		properties.setMVSResource(resource.getMvsResource());
		properties.setFullPath(resource.getFullName());
	}

	// copies the remote text into the local file and opens the editor on it (an open editor is only brought to
	// the front, as RSE does); the member goes into the edit history
	public void open(Shell shell, boolean readOnly) {
		MVSFileResource opened = new MVSFileResource((ISubSystem) resource.getSystem().getSystemImplementation());
		opened.setZOSResource(resource, false);
		opened.setName(resource.getName());
		SystemEditHistory.getInstance().addHistory(opened);
		try {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			editor = page.findEditor(new FileEditorInput(getLocalResource()));
			if (editor != null) {
				page.activate(editor);
				return;
			}
			IFile file = ((AbstractMVSResource) resource.getMvsResource()).getFile(null, this, true);
			file.setReadOnly(readOnly);
			editor = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file, editorId);
		} catch (Exception e) {
			editor = null;
			ZosPlugin.logError("could not open " + resource + " with " + editorId, e);
		}
	}

	public IEditorPart getEditorPart() {
		return editor;
	}
}
