/*
 * Tests opening MVS members and sequential data sets through the EditorOpener facade: an edit open
 * takes the lock and joins the edit history, a view open takes no lock, and held, long-line,
 * undefined-format, zero-block-size and large resources each get their dialog or refusal. host
 * lays out the members, attributes and locks once for the class, and local maps a data set name to
 * its local copy, where locks and open editors are checked. ok and TestHost.answer are set up
 * before the open call that is to show their dialog.
 */
package com.ibm.ftt.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;


import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.ui.actions.example.Example;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.files.ui.history.SystemEditHistory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Open, open with, view and go to line of MVS members and sequential data sets (issue 5).
 */
public class MVSEditorOpenerTest {

	/**
	 * Four lines with a trailing newline, the text compared after each open.
	 */
	static final String TEXT = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n       PROCEDURE DIVISION.\n           STOP RUN.\n";

	@BeforeAll
	static void host() throws Exception {
		TestHost.start();
		// Each test uses members of its own, so the locks and open editors of one test do not
		// change another.
		for (String member : new String[] { "OPEN1", "OPEN2", "OPEN3", "WITH", "VIEW", "GOTO", "HELD", "BIG" }) {
			TestHost.write("mvs/OPN.COBOL/" + member + ".cbl", TEXT);
		}
		TestHost.write("mvs/OPN.LOAD/PGM.cbl", TEXT);
		TestHost.write("mvs/OPN.VB/LONG.cbl", "X".repeat(300) + "\n");
		TestHost.write("mvs/OPN.VB/SHORT.cbl", TEXT);
		TestHost.write("mvs/OPN.SEQ", TEXT);
		TestHost.write("mvs/OPN.BLK0", TEXT);
		// Gives OPN.LOAD record format U, OPN.VB format VB with LRECL 300, and OPN.BLK0 block size
		// 0; the locks file makes OTHERU the holder of OPN.COBOL(HELD) and OPN.SEQ.
		TestHost.append("mvs/attributes.properties", "OPN.LOAD.recfm=U\nOPN.VB.recfm=VB\nOPN.VB.lrecl=300\nOPN.BLK0.blksize=0\n");
		TestHost.append("mvs/locks.properties", "OPN.COBOL(HELD)=OTHERU\nOPN.SEQ=OTHERU\n");
	}

	static IFile local(String dsn) {
		// The cast requires the name to resolve to a ZOSResource.
		return ((ZOSResource) Example.system.findResource(dsn)).getLocalFile();
	}

	static StyledText text(IEditorPart part) {
		return (StyledText) part.getAdapter(Control.class);
	}

	static boolean hasEditor(IFile file) {
		// findEditor matches an equal FileEditorInput, that is an editor on the same IFile.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findEditor(new FileEditorInput(file)) != null;
	}

	/** Presses OK on the next dialog titled TITLE and returns (in [0]) the text it showed. */
	static String[] ok(final String title) {
		final String[] message = new String[1];
		final Display display = PlatformUI.getWorkbench().getDisplay();
		// The timer polls every 100 ms on the UI thread and reschedules itself until a visible
		// shell with the title appears, so it can act while the open call sits in that dialog;
		// message[0] stays null until then.
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.isVisible() && title.equals(shell.getText())) {
						message[0] = labels(shell);
						// OK is pressed by sending a Selection event to the button that
						// TestHost.find returns.
						TestHost.find(shell, "OK").notifyListeners(SWT.Selection, null);
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		return message;
	}

	/**
	 * Collects the text of every Label under parent, depth first, one per line, which is how a
	 * dialog's message is read.
	 */
	static String labels(Composite parent) {
		StringBuilder text = new StringBuilder();
		for (Control child : parent.getChildren()) {
			text.append(child instanceof Label ? ((Label) child).getText() + "\n" : "");
			text.append(child instanceof Composite ? labels((Composite) child) : "");
		}
		return text.toString();
	}

	@Test
	public void openShowsTheMemberEditableAndLocked() throws Exception {
		// Three specs for three members: a bare name wrapped as an MVSFileResource, a zos:
		// resource and a project: resource, all opened the same way.
		String[][] opens = { { "OPN.COBOL(OPEN1)", "OPN.COBOL(OPEN1)" }, { "zos:OPN.COBOL(OPEN2)", "OPN.COBOL(OPEN2)" },
				{ "project:OPN.COBOL(OPEN3)", "OPN.COBOL(OPEN3)" } };
		for (String[] open : opens) {
			IEditorPart part = EditorOpener.getInstance().open(Example.resource(open[0]));
			assertEquals(TEXT, text(part).getText(), open[0]);
			assertTrue(text(part).getEditable(), open[0]);
			assertEquals("com.ibm.ftt.lpex.systemz.SystemzLpex", ((IEditorReference) part).getId());
			// An edit open takes the lock on the local copy for USER1.
			assertEquals("USER1", LockManager.INSTANCE.getLockOwner(local(open[1])), open[0]);
			// The newest edit history entry is an MVSFileResource whose ZOSResource is the member
			// just opened.
			Object recent = SystemEditHistory.getInstance().getHistory()[0];
			assertEquals(Example.system.findResource(open[1]), ((MVSFileResource) recent).getZOSResource());
		}
		// opened again (here through another view): the open editor comes back as it is
		IEditorPart part = EditorOpener.getInstance().open(Example.resource("OPN.COBOL(OPEN1)"));
		// The zos: spec reaches the member already opened through the bare name, so open returns
		// that same editor.
		assertEquals(part, EditorOpener.getInstance().open(Example.resource("zos:OPN.COBOL(OPEN1)")));
		assertTrue(text(part).getEditable());
	}

	@Test
	public void openWithMakesTheEditorTheMembersDefault() throws Exception {
		Example.run(new String[] { "openwith", "OPN.COBOL(WITH)", "org.eclipse.ui.DefaultTextEditor" });
		IFile file = local("OPN.COBOL(WITH)");
		assertTrue(Example.editors().contains(file.getFullPath() + " org.eclipse.ui.DefaultTextEditor editable\n"));
		assertEquals("org.eclipse.ui.DefaultTextEditor", IDE.getDefaultEditor(file, true).getId());
		assertEquals("USER1", LockManager.INSTANCE.getLockOwner(file));
	}

	@Test
	public void viewOpensViewOnlyWithoutLock() throws Exception {
		IEditorPart part = EditorOpener.getInstance().view(Example.resource("OPN.COBOL(VIEW)"));
		assertEquals(TEXT, text(part).getText());
		assertFalse(text(part).getEditable());
		assertNull(LockManager.INSTANCE.getLockOwner(local("OPN.COBOL(VIEW)")));
	}

	@Test
	public void gotoLineMovesTheEditorToTheLine() throws Exception {
		IEditorPart part = EditorOpener.getInstance().gotoLine(Example.resource("OPN.COBOL(GOTO)"), 3, 0, 0);
		StyledText text = text(part);
		assertEquals(2, text.getLineAtOffset(text.getCaretOffset()));
		assertTrue(text.getEditable());
	}

	@Test
	public void memberHeldByAnotherUserOpensReadOnlyAndReloadsOnF5() throws Exception {
		String[] warning = ok(NavigatorResources.PBResourceNavigator_editFileIsLockedTitle);
		IEditorPart part = EditorOpener.getInstance().open(Example.resource("OPN.COBOL(HELD)"));
		// The locked dialog names the member's local file and its owner.
		assertTrue(warning[0].contains("HELD.cbl is locked by OTHERU"), warning[0]);
		assertFalse(text(part).getEditable());
		assertEquals(TEXT, text(part).getText());

		TestHost.write("mvs/OPN.COBOL/HELD.cbl", "CHANGED ON THE HOST\n");
		Event f5 = new Event();
		f5.keyCode = SWT.F5;
		// A key-up of F5 reloads the text from the host, and the editor stays read-only.
		text(part).notifyListeners(SWT.KeyUp, f5);
		assertEquals("CHANGED ON THE HOST\n", text(part).getText());
		assertFalse(text(part).getEditable());
	}

	@Test
	public void heldSequentialDataSetAndCancelledOpenLeaveNoEditorAndNoLock() throws Exception {
		String[] warning = ok(NavigatorResources.PBResourceNavigator_editFileIsLockedTitle);
		// Unlike a held member, which opens read-only, a held sequential data set gets no editor
		// at all.
		assertNull(EditorOpener.getInstance().open(Example.resource("OPN.SEQ")));
		assertTrue(warning[0].contains("OPN.SEQ is in use by OTHERU"), warning[0]);
		assertFalse(hasEditor(local("OPN.SEQ")));

		// a line of 300 in a VB data set: the long-lines warning; cancelled, the lock taken is released
		boolean[] asked = TestHost.answer(ZOSResourcesResources.FILE_OPEN_WARNING_TITLE, null, "Cancel");
		assertNull(EditorOpener.getInstance().open(Example.resource("OPN.VB(LONG)")));
		assertTrue(asked[0]);
		assertNull(LockManager.INSTANCE.getLockOwner(local("OPN.VB(LONG)")));
		// TestHost.isOpen shows the local copy was closed again after it was read for long lines.
		assertFalse(TestHost.isOpen(local("OPN.VB(LONG)").getLocation().toFile()));
	}

	@Test
	public void longLinesCheckLeavesTheLocalCopyClosed() throws Exception {
		// a VB member is read through for long lines before it opens
		IEditorPart part = EditorOpener.getInstance().open(Example.resource("OPN.VB(SHORT)"));
		assertEquals(TEXT, text(part).getText());
		// The long-lines read has already closed the copy by the time the editor is open.
		assertFalse(TestHost.isOpen(local("OPN.VB(SHORT)").getLocation().toFile()));
	}

	@Test
	public void undefinedRecordFormatOpensReadOnlyAndBlockSizeZeroOpensNothing() throws Exception {
		IEditorPart part = EditorOpener.getInstance().open(Example.resource("OPN.LOAD(PGM)"));
		// Record format U opens read-only, and no lock is taken.
		assertFalse(text(part).getEditable());
		assertNull(LockManager.INSTANCE.getLockOwner(local("OPN.LOAD(PGM)")));

		String[] error = ok(UIActionsResources.MVSEditorOpener_OpenMessageTitle);
		assertNull(EditorOpener.getInstance().open(Example.resource("OPN.BLK0")));
		// Block size 0 shows the invalid block size message and opens nothing.
		assertEquals(UIActionsResources.MVSEditorOpener_CouldNotOpenInvalidBlockSize, error[0].trim());
		assertFalse(hasEditor(local("OPN.BLK0")));
	}

	@Test
	public void largeMemberAsksFirstAndKeepsTheChoice() throws Exception {
		IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
		boolean show = store.getBoolean("com.ibm.ftt.core.show.fileopen.warning");
		int threshold = store.getInt("com.ibm.ftt.core.max.filesize.threshold");
		String policies = store.getString("com.ibm.ftt.core.fileopen.policies");
		try {
			store.setValue("com.ibm.ftt.core.show.fileopen.warning", true);
			// A threshold of 0 puts every member over it, so the open asks first.
			store.setValue("com.ibm.ftt.core.max.filesize.threshold", 0);
			boolean[] asked = TestHost.answer(ZOSResourcesResources.FILE_OPEN_WARNING_TITLE, null, "Cancel");
			assertNull(EditorOpener.getInstance().open(Example.resource("OPN.COBOL(BIG)")));
			assertTrue(asked[0]);
			// Cancelling leaves no lock behind.
			assertNull(LockManager.INSTANCE.getLockOwner(local("OPN.COBOL(BIG)")));

			asked = TestHost.answer(ZOSResourcesResources.FILE_OPEN_WARNING_TITLE, "Do not show this again",
					ZOSResourcesResources.FILE_OPEN_CONTINUE_BUTTON);
			IEditorPart part = EditorOpener.getInstance().open(Example.resource("OPN.COBOL(BIG)"));
			assertTrue(asked[0]);
			assertTrue(text(part).getEditable());
			assertFalse(store.getBoolean("com.ibm.ftt.core.show.fileopen.warning"));
			// Continuing with "Do not show this again" turned the warning off and added a policy
			// entry for the member.
			assertTrue(store.getString("com.ibm.ftt.core.fileopen.policies").contains("OPN.COBOL(BIG):0;"));
		} finally {
			// All three preferences are restored whether or not the test passed.
			store.setValue("com.ibm.ftt.core.show.fileopen.warning", show);
			store.setValue("com.ibm.ftt.core.max.filesize.threshold", threshold);
			store.setValue("com.ibm.ftt.core.fileopen.policies", policies);
		}
	}
}
