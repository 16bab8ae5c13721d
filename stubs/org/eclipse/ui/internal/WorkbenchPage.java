// Stand-in for org.eclipse.ui.internal.WorkbenchPage (Eclipse workbench): the window's page, one tab per open editor, editors reused per input.
package org.eclipse.ui.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class WorkbenchPage implements IWorkbenchPage {
	private final CTabFolder folder;
	private final List<TextEditorPart> editors = new ArrayList<>();

	WorkbenchPage(CTabFolder folder) {
		this.folder = folder;
	}

	public IEditorReference[] getEditorReferences() {
		return editors.toArray(new IEditorReference[0]);
	}

	public IEditorPart findEditor(IEditorInput input) {
		for (TextEditorPart editor : editors) {
			if (editor.getEditorInput().equals(input)) {
				return editor;
			}
		}
		return null;
	}

	public void activate(IWorkbenchPart part) {
		if (editors.contains(part)) {
			folder.setSelection(((TextEditorPart) part).item);
		}
	}

	public IEditorPart openEditor(IEditorInput input, String editorId) throws PartInitException {
		IEditorDescriptor descriptor = PlatformUI.getWorkbench().getEditorRegistry().findEditor(editorId);
		if (descriptor != null && descriptor.isOpenExternal()) {
			// the system's program edits the file outside the workbench: no part
			return null;
		}
		// every internal editor (the host's forms and LPEX too) is stood in by the plain text part
		TextEditorPart editor = (TextEditorPart) findEditor(input);
		if (editor == null) {
			editor = new TextEditorPart(folder, input, editorId);
			editors.add(editor);
		} else {
			// An editor already open on this input is reread here, while Eclipse only brings it to
			// the front.
			editor.load();
		}
		activate(editor);
		return editor;
	}

	public IEditorPart openEditorFromDescriptor(IEditorInput input, IEditorDescriptor descriptor, boolean activate, Object editorState) throws PartInitException {
		return openEditor(input, descriptor.getId());
	}
}
