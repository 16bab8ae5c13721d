// Stand-in for org.eclipse.ui.dialogs.EditorSelectionDialog (Eclipse workbench): a JFace dialog listing the host's editors to pick one.
package org.eclipse.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.internal.EditorRegistry;

public class EditorSelectionDialog extends Dialog {
	private String fileName = "";
	private List list;
	private IEditorDescriptor selected;

	public EditorSelectionDialog(Shell parent) {
		super(parent);
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Editor Selection");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		new Label(area, SWT.NONE).setText("Choose the editor you want to use to open '" + fileName + "':");
		list = new List(area, SWT.BORDER | SWT.SINGLE);
		// Lists only this stub registry's three fixed editors, without the internal/external
		// choice or the Browse button of the Eclipse dialog.
		EditorRegistry.EDITORS.forEach(editor -> list.add(editor.getLabel()));
		return area;
	}

	@Override
	protected void okPressed() {
		int index = list.getSelectionIndex();
		selected = index < 0 ? null : EditorRegistry.EDITORS.get(index);
		super.okPressed();
	}

	public IEditorDescriptor getSelectedEditor() {
		return selected;
	}
}
