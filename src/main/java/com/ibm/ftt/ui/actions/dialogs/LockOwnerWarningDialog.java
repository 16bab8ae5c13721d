/*
 * A MessageDialog subclass that adds no behaviour: its one constructor hands every argument
 * unchanged to MessageDialog, so callers get a dialog of its own type built exactly as a
 * MessageDialog would be.
 */
package com.ibm.ftt.ui.actions.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * The warning shown when a member is locked by another user.
 */
public class LockOwnerWarningDialog extends MessageDialog {

	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * defaultIndex picks the default button among dialogButtonLabels, as it does in MessageDialog.
	 */
	public LockOwnerWarningDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}
}
