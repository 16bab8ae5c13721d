// Stand-in for org.eclipse.ui.IWorkbenchPage (Eclipse workbench): the page of the window that holds the open editors.
package org.eclipse.ui;

public interface IWorkbenchPage {
	IEditorReference[] getEditorReferences();

	IEditorPart findEditor(IEditorInput input);

	void activate(IWorkbenchPart part);

	IEditorPart openEditor(IEditorInput input, String editorId) throws PartInitException;
}
