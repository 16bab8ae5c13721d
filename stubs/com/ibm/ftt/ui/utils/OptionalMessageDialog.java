// Stand-in for com.ibm.ftt.ui.utils.OptionalMessageDialog (IBM z/OS Explorer): a message dialog with a "Do not show this again" check box.
package com.ibm.ftt.ui.utils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class OptionalMessageDialog extends MessageDialog {
	private Button dontShowAgainButton;
	private boolean dontShowAgain;

	public OptionalMessageDialog(Shell parentShell, String title, Image titleImage, String message, int kind,
			String[] labels, int defaultIndex) {
		super(parentShell, title, titleImage, message, kind, labels, defaultIndex);
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		dontShowAgainButton = new Button(parent, SWT.CHECK);
		dontShowAgainButton.setText("Do not show this again");
		return dontShowAgainButton;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		dontShowAgain = dontShowAgainButton != null && dontShowAgainButton.getSelection();
		super.buttonPressed(buttonId);
	}

	public boolean isDontShowAgain() {
		return dontShowAgain;
	}
}
