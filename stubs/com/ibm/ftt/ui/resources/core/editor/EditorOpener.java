// Stand-in for com.ibm.ftt.ui.resources.core.editor.EditorOpener (IBM z/OS Explorer): hands every gesture to the opener registered for the resource.
package com.ibm.ftt.ui.resources.core.editor;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;

public class EditorOpener {
	private static final EditorOpener INSTANCE = new EditorOpener();

	public static EditorOpener getInstance() {
		return INSTANCE;
	}

	private EditorOpener() {
	}

	private IEditorOpener opener(Object resource, IEditorDescriptor descriptor) throws EditorOpenerException {
		IEditorOpener opener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, descriptor);
		if (opener == null)
			throw new EditorOpenerException("No editor opener is registered for " + resource, "com.ibm.ftt.ui.resources.core", IStatus.ERROR);
		return opener;
	}

	public IEditorPart open(Object resource) throws Exception {
		return opener(resource, null).open(resource);
	}

	public IEditorPart open(Object resource, IEditorDescriptor descriptor) throws Exception {
		return opener(resource, descriptor).open(resource, descriptor);
	}

	public IEditorPart browse(Object resource) throws Exception {
		return opener(resource, null).browse(resource);
	}

	public IEditorPart view(Object resource) throws Exception {
		return opener(resource, null).view(resource);
	}

	public IEditorPart gotoLine(Object resource, int lineNumber, int charStart, int charEnd) throws Exception {
		return opener(resource, null).gotoLine(resource, lineNumber, charStart, charEnd);
	}

	public boolean canBrowse(Object resource) {
		IEditorOpener opener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, null);
		if (opener == null && resource instanceof RemoteFile)
			return ((RemoteFile) resource).getHostFile().isFile(); // RSE opens its remote files itself
		return opener != null && opener.canBrowse(resource);
	}
}
