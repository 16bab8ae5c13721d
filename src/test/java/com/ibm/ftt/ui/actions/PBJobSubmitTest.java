/*
 * Tests job submission with PBJobSubmit and the job ID link dialog that follows a submit. Each
 * submit to the connected test system returns a job ID of the form JOB plus five digits. The tests
 * check that consecutive submits get consecutive numbers and that an ID maps back to its workspace
 * resource through jobId.properties in the plug-in's state location. Before opening the dialog,
 * the dialog tests arm a polling timer on the SWT display. While the modal loop runs, that timer
 * finds the dialog's Link and fires a selection on one of its anchors, and the test then reads the
 * editors that selection opened.
 */
package com.ibm.ftt.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.actions.example.Example;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Job submission (issue 9): submit a JCL file, keep its job ID, and the job ID link dialog's two links.
 */
public class PBJobSubmitTest {

	/**
	 * A JOB card and one step. The job name shows in the JES messages, and the output is expected
	 * to end with this text; NOJOB.jcl omits the JOB card to provoke the JES error.
	 */
	static final String JCL = "//JOBI9 JOB (ACCT),CLASS=A\n//STEP1 EXEC PGM=IEFBR14\n";

	@BeforeAll
	public static void setUp() throws Exception {
		TestHost.start();
		TestHost.writeLocal("JOBPROJ/JOB1.jcl", JCL);
		TestHost.writeLocal("JOBPROJ/NOJOB.jcl", "//STEP1 EXEC PGM=IEFBR14\n");
	}

	static int number(String jobId) {
		// Checks the ID's form and returns its digits as a number, e.g. "JOB00042" gives 42, so
		// that consecutive IDs can be compared by value.
		assertTrue(jobId.matches("JOB\\d{5}"), jobId);
		return Integer.parseInt(jobId.substring(3));
	}

	@Test
	public void submitKeepsJobIdAndResourceLocation() throws Exception {
		IFile jcl = (IFile) Example.resource("local:JOBPROJ/JOB1.jcl");
		PBJobSubmit submit = new PBJobSubmit();
		// The IFile overload reports through the fields resultCode, resultMsg and jobId, which the
		// assertions below read.
		submit.submitLocal(jcl, Example.system.getName());
		assertEquals(PBJobSubmit.RESULT_OK, submit.resultCode);
		int first = number(submit.jobId);
		// kept under the plug-in's state location, read back by any later submitter
		assertTrue(new File(ActionsPlugin.getDefault().getStateLocation().toFile(), "jobId.properties").isFile());
		// A fresh PBJobSubmit reads the location back, so the mapping has to be persisted rather
		// than held in one instance.
		assertEquals("/JOBPROJ/JOB1.jcl", new PBJobSubmit().getResourceLocationForJobID(submit.jobId));
		// the job ID file is closed after each read and write
		assertFalse(TestHost.isOpen(new File(ActionsPlugin.getDefault().getStateLocation().toFile(), "jobId.properties")));

		// the next submit (here of generated JCL) gets the next job ID
		String next = new PBJobSubmit().submitGeneratedJCL(jcl.getLocation().toOSString(), Example.system);
		// submitGeneratedJCL returns the job ID directly; one more than the previous submit shows
		// the counter is shared across instances.
		assertEquals(first + 1, number(next));
	}

	@Test
	public void jesErrorNotConnectedAndMissingFile() throws Exception {
		PBJobSubmit submit = new PBJobSubmit();
		submit.submitLocal((IFile) Example.resource("local:JOBPROJ/NOJOB.jcl"), Example.system.getName());
		assertEquals(PBJobSubmit.RESULT_JMEXCEPTION, submit.resultCode);
		assertTrue(submit.resultMsg.contains("No JOB statement"), submit.resultMsg);
		// A rejected submit leaves jobId empty, not null.
		assertEquals("", submit.jobId);

		PBJobSubmit notConnected = new PBJobSubmit();
		// The String overload returns the result code's name as text when the system name matches
		// no connected system.
		assertEquals("RESULT_JMNOTCONNECTED", notConnected.submitLocal(new File(TestHost.workspace, "JOBPROJ/JOB1.jcl").getPath(), "NOSUCHSYS"));
		assertEquals(PBJobSubmit.RESULT_JMNOTCONNECTED, notConnected.resultCode);

		// a missing file submits nothing: the next job still gets the next number
		int before = number(new PBJobSubmit().submitGeneratedJCL(new File(TestHost.workspace, "JOBPROJ/JOB1.jcl").getPath(), Example.system));
		// A missing file makes submitLocal return "" with result code 0, and submitGeneratedJCL
		// return "". The final check shows no job number was used up: it expects before + 1.
		PBJobSubmit missing = new PBJobSubmit();
		assertEquals("", missing.submitLocal(new File(TestHost.workspace, "JOBPROJ/GONE.jcl").getPath(), Example.system.getName()));
		assertEquals(0, missing.resultCode);
		assertEquals("", new PBJobSubmit().submitGeneratedJCL(new File(TestHost.workspace, "JOBPROJ/GONE.jcl").getPath(), Example.system));
		assertEquals(before + 1, number(new PBJobSubmit().submitGeneratedJCL(new File(TestHost.workspace, "JOBPROJ/JOB1.jcl").getPath(), Example.system)));
	}

	/**
	 * The start's submit, whose link dialog gets its link WHICH (0 the job ID, 1 the property group) selected as
	 * SWT does; returns the Link's text.
	 */
	static String submitAndSelect(final int which) throws Throwable {
		// Runs the start's submit command through Example, so the dialog is the one the command
		// itself opens.
		return select(which, () -> Example.run(new String[] { "submit", "local:JOBPROJ/JOB1.jcl" }));
	}

	/** Selects link WHICH of the link dialog that OPEN opens; returns the Link's text. */
	static String select(final int which, Executable open) throws Throwable {
		// A one-element array lets the timer's anonymous Runnable hand the Link text back to this
		// method.
		final String[] text = new String[1];
		final Display display = PlatformUI.getWorkbench().getDisplay();
		// The timer must be armed before open.execute, because that call blocks in the dialog's
		// modal loop. Until a visible shell with the confirmation title holds a Link, the timer
		// re-arms every 100 ms.
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					Link link = shell.isVisible() && "Job Submission Confirmation".equals(shell.getText()) ? find(shell) : null;
					if (link != null) {
						text[0] = link.getText();
						// Each find advances to the next anchor, so the loop stops on anchor
						// number which; e.g. which = 1 runs find twice, and group(1) is the second
						// anchor's label.
						Matcher m = Pattern.compile("<a>([^<]*)</a>").matcher(text[0]);
						for (int i = 0; i <= which; i++) {
							if (!m.find()) {
								shell.close(); // no such link: the test fails on the text
								return;
							}
						}
						// Setting event.text to the anchor's label copies what SWT puts in a Link
						// selection, which is how the listener tells the two links apart.
						Event event = new Event();
						event.text = m.group(1);
						link.notifyListeners(SWT.Selection, event);
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		open.execute();
		return text[0];
	}

	/**
	 * Depth-first search that returns the first Link found under parent, or null.
	 */
	static Link find(Composite parent) {
		for (Control child : parent.getChildren()) {
			Link found = child instanceof Link ? (Link) child : child instanceof Composite ? find((Composite) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The text of the open editor named NAME, or null. */
	static String editorText(String name) throws Exception {
		for (IEditorReference ref : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences()) {
			if (ref.getEditorInput().getName().equals(name)) {
				// Reads the editor's text through its Control adapter, assumed to be a StyledText.
				return ((StyledText) ref.getEditor(false).getAdapter(Control.class)).getText();
			}
		}
		return null;
	}

	static String jobId(String linkText) {
		// Takes the first anchor whose label has the job ID form from the Link's markup.
		Matcher m = Pattern.compile("<a>(JOB\\d{5})</a>").matcher(linkText);
		assertTrue(m.find(), linkText);
		return m.group(1);
	}

	@Test
	public void linkDialogOpensJobOutputAndPropertyGroup() throws Throwable {
		String group = Example.system.getPropertyGroup().getName();
		String link = submitAndSelect(0);
		String jobId = jobId(link);
		// The whole link text, trimmed, is the bound message with the job ID and the property
		// group name.
		assertEquals(NLS.bind(CoreResourcesResources.Open_Link_Message, jobId, group), link.trim());
		String output = editorText(jobId + ".jesout");
		assertTrue(output.contains("$HASP100 JOBI9"), output);
		// The JES output ends with the submitted JCL.
		assertTrue(output.endsWith(JCL), output);
		assertTrue(Example.editors().contains(jobId + ".jesout org.eclipse.ui.DefaultTextEditor"), Example.editors());

		submitAndSelect(1);
		assertTrue(Example.editors().contains(group + " com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor"), Example.editors());
		assertTrue(editorText(group).startsWith("Property group " + group + "\n"), editorText(group));

		// with overrides on the resource, its override editor
		ResourcePropertiesManager.INSTANCE.getResourceProperties(Example.resource("local:JOBPROJ/JOB1.jcl")).setProperty("OVERRIDES", "COMPILE.OPTIONS");
		// The finally block removes the override again, so later submits in this class see the
		// plain property group.
		try {
			submitAndSelect(1);
			assertTrue(Example.editors().contains(" com.ibm.ftt.ui.properties.editor.OverrideFormEditor"), Example.editors());
		} finally {
			ResourcePropertiesManager.INSTANCE.getResourceProperties(Example.resource("local:JOBPROJ/JOB1.jcl")).setProperty("OVERRIDES", null);
		}

		// without a property group, the job ID alone is the link
		String id = new PBJobSubmit().submitGeneratedJCL(new File(TestHost.workspace, "JOBPROJ/JOB1.jcl").getPath(), Example.system);
		// The dialog is built directly with the job ID and system and no group, so its only anchor
		// is the job ID; selecting it still opens the job output.
		assertEquals("<a>" + id + "</a>", select(0, () -> new JobIdLinkDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				"Job Submission Confirmation", null, "", MessageDialog.INFORMATION, new String[] { "OK" }, 0, id, Example.system, null).open()).trim());
		assertTrue(editorText(id + ".jesout").endsWith(JCL), editorText(id + ".jesout"));
	}

	@Test
	public void outputOverTheLineLimitAsksForALineRange() throws Throwable {
		// 3 JES messages + 2 JCL lines exceed a limit of 3 lines
		File settings = TestHost.write("jes.properties", "maxLineCount=3\n");
		// The finally block deletes jes.properties so the line limit does not reach other tests.
		try {
			// Cancel on the line-range question opens no output editor, so editorText returns
			// null.
			boolean[] asked = TestHost.answer("Job Output Retrieval", null, "Cancel");
			String cancelled = jobId(submitAndSelect(0));
			assertTrue(asked[0]);
			assertNull(editorText(cancelled + ".jesout"));

			// OK with the offered range, lines 1 to 3: the JES messages only
			asked = TestHost.answer("Job Output Retrieval", null, "OK");
			String ranged = jobId(submitAndSelect(0));
			assertTrue(asked[0]);
			String output = editorText(ranged + ".jesout");
			assertEquals(3, output.split("\n").length, output);
			assertFalse(output.contains("//JOBI9"), output);
		} finally {
			settings.delete();
		}
	}
}
