// Stand-in for org.eclipse.ui.IEditorPart (Eclipse workbench): an open editor; getAdapter(Control.class) gives its text widget.
package org.eclipse.ui;

public interface IEditorPart extends IWorkbenchPart {
	IEditorInput getEditorInput();
}
