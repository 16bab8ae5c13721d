// Stand-in for com.ibm.ftt.generation.utils.dialogs.LoadModuleMemberNameInputDialog (IBM z/OS Explorer): asks the load module member name and keeps it in the resource's properties.
package com.ibm.ftt.generation.utils.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class LoadModuleMemberNameInputDialog extends Dialog {
	// The resource property ZOSGenerationUtil reads the prompted name from.
	private static final String MEMBER_NAME_KEY = "com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME";
	private final IPhysicalResource resource;
	private final String memberName;
	private Text nameText;
	private Button dontShowAgainButton;
	private boolean dontShowAgain;

	public LoadModuleMemberNameInputDialog(Shell shell, IPhysicalResource resource, String memberName) {
		super(shell);
		this.resource = resource;
		this.memberName = memberName == null ? "" : memberName;
	}

	public void setHostCodePage(String hostCodePage) {
		// the name is typed as it is: nothing to convert here
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Load Module Name");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		new Label(area, SWT.NONE).setText("Load module member name for " + resource.getName() + ":");
		nameText = new Text(area, SWT.BORDER);
		nameText.setText(memberName);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		dontShowAgainButton = new Button(area, SWT.CHECK);
		dontShowAgainButton.setText("Do not show this again");
		dontShowAgainButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return area;
	}

	@Override
	protected void okPressed() {
		dontShowAgain = dontShowAgainButton.getSelection();
		ResourcePropertiesManager.INSTANCE.getResourceProperties(resource).setProperty(MEMBER_NAME_KEY, nameText.getText().trim().toUpperCase());
		super.okPressed();
	}

	public boolean isCanceled() {
		return getReturnCode() == CANCEL;
	}

	public boolean getDontShowAgain() {
		return dontShowAgain;
	}
}
