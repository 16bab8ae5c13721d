// Stand-in for org.eclipse.ui.IEditorReference (Eclipse workbench): an entry of the page's list of open editors.
package org.eclipse.ui;

public interface IEditorReference {
	String getId();

	IEditorPart getEditor(boolean restore);

	IEditorInput getEditorInput() throws PartInitException;
}
