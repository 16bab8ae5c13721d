// Stand-in for com.ibm.ftt.ui.properties.dialogs.OptionalPropertyGroupMessageDialogWithLink (IBM z/OS Explorer): missing property group warning: open or cancel the open (radio buttons) and a "Do not show this again" box.
package com.ibm.ftt.ui.properties.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class OptionalPropertyGroupMessageDialogWithLink extends MessageDialog {
	private Button dontShowAgainButton;
	private Button cancelOpenButton;
	private boolean dontShowAgain;
	private boolean cancelOpenPressed;

	public OptionalPropertyGroupMessageDialogWithLink(Shell parentShell, String title, Image titleImage, String message,
			int kind, String[] labels, int defaultIndex, String systemName, Object resource,
			PropertyGroupMessageDialogWithLink.Language language) {
		super(parentShell, title, titleImage, message, kind, labels, defaultIndex);
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Button openButton = new Button(parent, SWT.RADIO);
		openButton.setText("Open the file without a property group");
		openButton.setSelection(true);
		cancelOpenButton = new Button(parent, SWT.RADIO);
		cancelOpenButton.setText("Cancel the open");
		dontShowAgainButton = new Button(parent, SWT.CHECK);
		dontShowAgainButton.setText("Do not show this again");
		return dontShowAgainButton;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		dontShowAgain = dontShowAgainButton != null && dontShowAgainButton.getSelection();
		cancelOpenPressed = cancelOpenButton != null && cancelOpenButton.getSelection();
		super.buttonPressed(buttonId);
	}

	public boolean isCancelOpenPressed() {
		return cancelOpenPressed;
	}

	public boolean isDontShowAgain() {
		return dontShowAgain;
	}
}
