// Stand-in for com.ibm.ftt.ui.propertypages.dialogs.PBGenJCLFileNameInputDialog (IBM z/OS Explorer): asks where to put generated JCL and its job name.
package com.ibm.ftt.ui.propertypages.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class PBGenJCLFileNameInputDialog extends Dialog {
	private final IPhysicalResource resource;
	private String pdsName;
	private String fileName;
	private String jobName;
	private Text pdsText, fileText, jobText;
	private boolean okPressed;

	public PBGenJCLFileNameInputDialog(Shell shell, String dsProperty, IPhysicalResource resource, String jclFileName, String jobName) {
		super(shell);
		this.resource = resource;
		this.pdsName = dsProperty == null ? "" : dsProperty;
		this.fileName = jclFileName == null ? "" : jclFileName;
		this.jobName = jobName == null ? "" : jobName;
	}

	public void setHostCodePage(String hostCodePage) {
		// the names are typed as they are: nothing to convert here
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Generate JCL" + (resource == null ? "" : " for " + resource.getName()));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		pdsText = field(area, "Data set name:", pdsName);
		fileText = field(area, "Member name:", fileName);
		jobText = field(area, "Job name:", jobName);
		return area;
	}

	private static Text field(Composite parent, String label, String value) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setText(value);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	@Override
	protected void okPressed() {
		pdsName = pdsText.getText().trim();
		fileName = fileText.getText().trim();
		jobName = jobText.getText().trim();
		okPressed = true;
		super.okPressed();
	}

	public boolean isCanceled() {
		return getReturnCode() == CANCEL;
	}

	public boolean isOkayPressedInDialog() {
		return okPressed;
	}

	public String getPDSName() {
		return pdsName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getJobName() {
		return jobName;
	}
}
