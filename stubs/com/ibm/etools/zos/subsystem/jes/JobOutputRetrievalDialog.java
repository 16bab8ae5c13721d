// Stand-in for com.ibm.etools.zos.subsystem.jes.JobOutputRetrievalDialog (IBM z/OS IDE): asks which lines of a long job output to retrieve.
package com.ibm.etools.zos.subsystem.jes;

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

public class JobOutputRetrievalDialog extends Dialog {
	private final int totalLines;
	private final int maxLines;
	private String from;
	private String to;
	private Text fromText;
	private Text toText;
	private Button completeButton;
	private Label message;
	private int[] range;
	private boolean completeOutput;

	public JobOutputRetrievalDialog(Shell shell, String totalLines, String from, String to, int maxLines) {
		super(shell);
		this.totalLines = Integer.parseInt(totalLines.trim());
		this.from = from;
		this.to = to;
		this.maxLines = maxLines;
		this.range = new int[] { Integer.parseInt(from.trim()), Integer.parseInt(to.trim()) };
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Job Output Retrieval");
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		Label info = new Label(area, SWT.WRAP);
		info.setText("The job output has " + totalLines + " lines; at most " + maxLines + " lines are retrieved at a time.");
		info.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		new Label(area, SWT.NONE).setText("From line:");
		fromText = new Text(area, SWT.BORDER);
		fromText.setText(from);
		new Label(area, SWT.NONE).setText("To line:");
		toText = new Text(area, SWT.BORDER);
		toText.setText(to);
		completeButton = new Button(area, SWT.CHECK);
		completeButton.setText("Retrieve the complete output");
		completeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		completeButton.addListener(SWT.Selection, e -> {
			fromText.setEnabled(!completeButton.getSelection());
			toText.setEnabled(!completeButton.getSelection());
		});
		message = new Label(area, SWT.NONE);
		message.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return area;
	}

	protected void okPressed() {
		completeOutput = completeButton.getSelection();
		if (completeOutput) {
			range = new int[] { 1, totalLines };
		} else {
			from = fromText.getText().trim();
			to = toText.getText().trim();
			int first;
			int last;
			try {
				first = Integer.parseInt(from);
				last = Integer.parseInt(to);
			} catch (NumberFormatException e) {
				message.setText("Enter line numbers.");
				return;
			}
			if (first < 1 || last < first || last > totalLines) {
				message.setText("Enter a range within 1 to " + totalLines + ".");
				return;
			}
			if (last - first + 1 > maxLines) {
				message.setText("At most " + maxLines + " lines can be retrieved.");
				return;
			}
			range = new int[] { first, last };
		}
		super.okPressed();
	}

	public int[] getRange() {
		return range.clone();
	}

	public boolean getCompleteOutput() {
		return completeOutput;
	}
}
