/*
 * Tests the Browse action's enablement and what browsing opens, driving the action the way the
 * host does: selectionChanged on a fresh Action, then run only if that action stayed enabled.
 * Resources come from Example.resource over files that TestHost lays out, and results are read
 * from Example.editors lines. Tests that hide the property groups or change a preference put them
 * back in finally blocks, because later tests in the class use the same host and workbench.
 */
package com.ibm.ftt.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.actions.example.Example;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Browse action (issue 6): enablement for the selection, then a read-only editor through the openers.
 */
public class BrowseWithEditorActionTest {

	/**
	 * Padded with a space on each side so that contains matches the editor ID as a whole word
	 * between the file and the status of an editors line, for example "... HELLO.cbl
	 * com.ibm.ftt.lpex.systemz.SystemzLpex read-only".
	 */
	static final String LPEX = " com.ibm.ftt.lpex.systemz.SystemzLpex ";
	/**
	 * Preference key of the missing property group warning; the test that clears it resets it to
	 * its default afterwards.
	 */
	static final String WARNING = "com.ibm.ftt.rse.mvs.preferences.mvs.missing.property.group.warning";

	@BeforeAll
	public static void setUp() throws Exception {
		TestHost.start();
		// The tests below reach this file as the member BRW.COBOL(HELLO).
		TestHost.write("mvs/BRW.COBOL/HELLO.cbl", "       PROGRAM-ID. HELLO.\n");
	}

	/** The host's part: a new action, enabled, for the selection; run when the delegate leaves it enabled. */
	static boolean browse(Object... selected) {
		Action action = new Action() {
		};
		BrowseWithEditorAction browse = new BrowseWithEditorAction();
		browse.selectionChanged(action, new StructuredSelection(selected));
		if (action.isEnabled()) {
			browse.run(action);
		}
		// The enablement is read after run, so false means the action was disabled and never ran.
		return action.isEnabled();
	}

	static boolean enabled(Object... selected) {
		Action action = new Action() {
		};
		new BrowseWithEditorAction().selectionChanged(action, new StructuredSelection(selected));
		return action.isEnabled();
	}

	@Test
	public void browseOpensTheMemberReadOnly() throws Exception {
		assertTrue(browse(Example.resource("BRW.COBOL(HELLO)")));
		// The editor is on the member's local copy under RemoteSystemsTempFiles/SYS1, and it is
		// read-only.
		assertTrue(Example.editors().contains("L/RemoteSystemsTempFiles/SYS1/BRW.COBOL/HELLO.cbl" + LPEX + "read-only\n"));
	}

	@Test
	public void enabledOnlyWhenEverySelectedResourceCanBeBrowsed() throws Exception {
		TestHost.write("mvs/BRW.MIG/OLD.cbl", "       PROGRAM-ID. OLD.\n");
		TestHost.write("mvs/BRW.OFFSEQ", "DATA\n");
		// These attribute entries are what disable the action for the BRW.MIG and BRW.OFFSEQ cases
		// below.
		TestHost.append("mvs/attributes.properties", "BRW.MIG.migrated=true\nBRW.OFFSEQ.offline=true\n");
		TestHost.write("uss/u/brw/hello.c", "int x;\n");
		TestHost.writeLocal("BRWPROJ/HELLO.cbl", "       PROGRAM-ID. HELLO.\n");
		Object member = Example.resource("BRW.COBOL(HELLO)");

		assertTrue(enabled(member));
		assertTrue(enabled(Example.resource("remote:/u/brw/hello.c")));
		assertTrue(enabled(Example.resource("local:BRWPROJ/HELLO.cbl")));
		// migrated or on an offline volume
		assertFalse(enabled(Example.resource("BRW.MIG")));
		assertFalse(enabled(Example.resource("BRW.MIG(OLD)")));
		assertFalse(enabled(Example.resource("zos:BRW.OFFSEQ")));
		// One unbrowsable resource in the selection disables the action for all of it, even when a
		// browsable member is selected with it.
		assertFalse(enabled(member, Example.resource("BRW.MIG")));
		// logical resources that wrap another
		assertFalse(enabled(Example.resource("project:BRW.COBOL(HELLO)")));
		assertFalse(enabled(Example.resource("zfile:BRWPROJ/HELLO.cbl")));
		// a remote file that is not there, and what no opener takes
		assertFalse(enabled(Example.resource("remote:/u/brw/gone.c")));
		// A plain string, which no opener takes.
		assertFalse(enabled("BRW"));
		// not a structured selection
		Action action = new Action() {
		};
		new BrowseWithEditorAction().selectionChanged(action, null);
		assertFalse(action.isEnabled());
	}

	@Test
	public void remoteAndLocalZOSProjectFilesOpenReadOnly() throws Exception {
		TestHost.write("uss/u/brw/read.c", "int y;\n");
		TestHost.writeLocal("BRWPROJ/WRAP.cbl", "       PROGRAM-ID. WRAP.\n");

		assertTrue(browse(Example.resource("remote:/u/brw/read.c")));
		IFile copy = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path("RemoteSystemsTempFiles/SYS1/u/brw/read.c"));
		// The remote file's local copy carries the BrowseRequest session property, set to ON.
		assertEquals("ON", copy.getSessionProperty(new QualifiedName(null, "com.ibm.ftt.lpex.systemz.BrowseRequest")));
		assertTrue(Example.editors().contains(copy + LPEX + "read-only\n"));

		// a local z/OS project's file, handed to the openers (the action leaves it to its referent)
		EditorOpener.getInstance().browse(Example.resource("zfile:BRWPROJ/WRAP.cbl"));
		assertTrue(Example.editors().contains("L/BRWPROJ/WRAP.cbl" + LPEX + "read-only\n"));
	}

	@Test
	public void sequentialDataSetHeldByAnotherUserIsNotOpenedAndAFailedOpenIsReported() throws Exception {
		TestHost.write("mvs/BRW.FREESEQ", "FREE\n");
		TestHost.write("mvs/BRW.HELDSEQ", "HELD\n");
		// BRWUSR holds the lock on BRW.HELDSEQ, so browsing it brings up the locked-file dialog.
		TestHost.append("mvs/locks.properties", "BRW.HELDSEQ=BRWUSR\n");

		assertTrue(browse(Example.resource("BRW.FREESEQ")));
		assertTrue(Example.editors().contains("SYS1/BRW.FREESEQ org.eclipse.ui.DefaultTextEditor read-only\n"));

		// TestHost.answer replies to the dialog with that title, and, as the assertions read it,
		// sets [0] once that dialog has been shown.
		boolean[] locked = TestHost.answer(NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, null, "OK");
		// browse still returns true: the action was enabled and ran, and only the editor failed to
		// open.
		assertTrue(browse(Example.resource("BRW.HELDSEQ")));
		assertTrue(locked[0]);
		assertFalse(Example.editors().contains("BRW.HELDSEQ"));

		// the member went away on the host after it was selected
		File gone = TestHost.write("mvs/BRW.COBOL/GONE.cbl", "       PROGRAM-ID. GONE.\n");
		Object selected = Example.resource("BRW.COBOL(GONE)");
		// Deleted after it was resolved, so the action stays enabled but the open fails and shows
		// the opener's error dialog.
		gone.delete();
		boolean[] error = TestHost.answer(UIActionsResources.MVSEditorOpener_OpenMessageTitle, null, "OK");
		assertTrue(browse(selected));
		assertTrue(error[0]);
		assertFalse(Example.editors().contains("GONE"));
	}

	@Test
	public void withoutPropertyGroupTheWarningComesFirst() throws Exception {
		TestHost.write("mvs/BRW.NOPG/STOP.cbl", "       PROGRAM-ID. STOP.\n");
		TestHost.write("mvs/BRW.NOPG/GO.cbl", "       PROGRAM-ID. GO.\n");
		TestHost.write("mvs/BRW.NOPG/AGAIN.cbl", "       PROGRAM-ID. AGAIN.\n");
		TestHost.write("mvs/BRW.NOPG/ASM.asm", "         END\n");
		File groups = new File(TestHost.host, "propertygroups");
		File away = new File(TestHost.host, "propertygroups-BRW-away");
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		// Renaming the property groups directory leaves every member without a group; the finally
		// block renames it back and asserts that this worked.
		assertTrue(groups.renameTo(away));
		try {
			String title = PropertyUIResources.MissingPropertyGroupTitle;
			// The answer naming "Cancel the open" keeps STOP closed; the next one, naming "Do not
			// show this again", lets GO open and clears the preference.
			boolean[] shown = TestHost.answer(title, "Cancel the open", "OK");
			browse(Example.resource("BRW.NOPG(STOP)"));
			assertTrue(shown[0]);
			assertFalse(Example.editors().contains("STOP.cbl"));

			shown = TestHost.answer(title, "Do not show this again", "OK");
			browse(Example.resource("BRW.NOPG(GO)"));
			assertTrue(shown[0]);
			assertTrue(Example.editors().contains("BRW.NOPG/GO.cbl" + LPEX + "read-only\n"));
			assertFalse(store.getBoolean(WARNING));

			// no longer asked; nor for a language without property group warnings
			browse(Example.resource("BRW.NOPG(AGAIN)"));
			// Reset to its default before ASM, so ASM opening without a question rests on its
			// language and not on the warning being off.
			store.setToDefault(WARNING);
			browse(Example.resource("BRW.NOPG(ASM)"));
			assertTrue(Example.editors().contains("BRW.NOPG/AGAIN.cbl" + LPEX + "read-only\n"));
			assertTrue(Example.editors().contains("BRW.NOPG/ASM.asm"));
		} finally {
			// Runs even when an assertion fails, so later tests find the default warning setting
			// and the property groups in place.
			store.setToDefault(WARNING);
			assertTrue(away.renameTo(groups));
		}
	}
}
