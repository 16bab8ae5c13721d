/*
 * Tests opening workspace files through the EditorOpener facade and the local openers: edit and
 * read-only opens, open with, go to line, ZFile wrappers, binary files shown through a converted
 * cache copy, and the large-file warning. local writes a file into LOCPROJ and resolves it through
 * Example.resource. Results are checked on the editor's StyledText or on Example.editors lines.
 * Preference changes are undone in finally blocks.
 */
package com.ibm.ftt.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManagerLocalEdit;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.ui.actions.editoropener.LocalEditorOpener;
import com.ibm.ftt.ui.actions.editoropener.LocalResourceEditorOpener;
import com.ibm.ftt.ui.actions.example.Example;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.ide.ResourceUtil;
import org.junit.jupiter.api.Test;

/**
 * Opening workspace files (issue 7): open, open with, browse, view, go to line, binary and large files.
 */
public class LocalEditorOpenerTest {

	static final String TEXT = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n       PROCEDURE DIVISION.\n";

	/**
	 * The cast requires the editor to adapt to a StyledText.
	 */
	static StyledText text(IEditorPart part) {
		return (StyledText) part.getAdapter(Control.class);
	}

	/**
	 * Calls TestHost.start itself, so no test needs setup of its own before writing a file.
	 */
	static IFile local(String name, String text) throws Exception {
		TestHost.start();
		TestHost.writeLocal("LOCPROJ/" + name, text);
		return (IFile) Example.resource("local:LOCPROJ/" + name);
	}

	@Test
	public void openShowsTheFileEditableInItsDefaultEditor() throws Exception {
		IEditorPart part = EditorOpener.getInstance().open(local("HELLO.cbl", TEXT));
		assertEquals(TEXT, text(part).getText());
		// The line has the format of Example.editors: full path, editor ID, then editable or
		// read-only.
		assertTrue(Example.editors().contains("L/LOCPROJ/HELLO.cbl com.ibm.ftt.lpex.systemz.SystemzLpex editable\n"));
	}

	@Test
	public void openWithMakesTheEditorTheFilesDefault() throws Exception {
		IFile file = local("WITH.cbl", TEXT);
		// After an open with the text editor through the openwith command, a plain open uses the
		// same editor ID, because it has become the file's default.
		Example.run(new String[] { "openwith", "local:LOCPROJ/WITH.cbl", "org.eclipse.ui.DefaultTextEditor" });
		IEditorPart part = EditorOpener.getInstance().open(file);
		assertEquals("org.eclipse.ui.DefaultTextEditor", ((IEditorReference) part).getId());
		assertEquals("org.eclipse.ui.DefaultTextEditor", EditorUtils.getInstance().getDefaultEditor(file).getId());
	}

	@Test
	public void browseOpensReadOnly() throws Exception {
		local("BROWSE.cbl", TEXT);
		Example.run(new String[] { "browse", "local:LOCPROJ/BROWSE.cbl" });
		assertTrue(Example.editors().contains("L/LOCPROJ/BROWSE.cbl com.ibm.ftt.lpex.systemz.SystemzLpex read-only\n"));
	}

	@Test
	public void viewOpensReadOnly() throws Exception {
		IEditorPart part = EditorOpener.getInstance().view(local("VIEW.cbl", TEXT));
		assertFalse(text(part).getEditable());
		assertEquals(TEXT, text(part).getText());
	}

	@Test
	public void gotoLineMovesTheEditorToTheLine() throws Exception {
		IEditorPart part = EditorOpener.getInstance().gotoLine(local("GOTO.cbl", TEXT), 3, 0, 0);
		StyledText text = text(part);
		// The line number is 1-based: gotoLine subtracts one, and with start and end 0 the caret
		// sits at the start of line index 2.
		assertEquals(2, text.getLineAtOffset(text.getCaretOffset()));
	}

	@Test
	public void zFileOpensItsWorkspaceFile() throws Exception {
		IFile file = local("Z.cbl", TEXT);
		IEditorPart part = EditorOpener.getInstance().open(Example.resource("zfile:LOCPROJ/Z.cbl"));
		assertEquals(file, ResourceUtil.getFile(part.getEditorInput()));
		// Opening the workspace file itself returns the same editor that the ZFile opened.
		assertSame(part, EditorOpener.getInstance().open(file));
	}

	@Test
	public void otherResourcesAreRefused() throws Exception {
		IFile file = local("TYPE.cbl", TEXT);
		Object zfile = Example.resource("zfile:LOCPROJ/TYPE.cbl");
		// Each specific opener refuses the other's type, and the message binds the refused
		// object's class name into LocalEditorOpener_InvalidType.
		EditorOpenerException e = assertThrows(EditorOpenerException.class, () -> LocalEditorOpener.getInstance().open(zfile));
		assertEquals(NLS.bind(UIActionsResources.LocalEditorOpener_InvalidType, zfile.getClass().getName()), e.getMessage());
		e = assertThrows(EditorOpenerException.class, () -> LocalResourceEditorOpener.getInstance().open(file));
		assertEquals(NLS.bind(UIActionsResources.LocalEditorOpener_InvalidType, file.getClass().getName()), e.getMessage());
	}

	/**
	 * Sets a persistent property under the team integration qualifier, with the key's string form
	 * as its local name, as the binary file cases need.
	 */
	static void team(IFile file, ITeamProxy.PROPERTY_KEY key, String value) throws Exception {
		file.setPersistentProperty(new QualifiedName("com.ibm.ftt.common.team.integration", key.toString()), value);
	}

	/**
	 * Each record is padded with spaces to 80 characters and no separator is put between records,
	 * for example "REC1" becomes REC1 followed by 76 spaces; %-80s does not cut a record longer
	 * than 80.
	 */
	static String records(String... records) {
		StringBuilder text = new StringBuilder();
		for (String record : records) {
			text.append(String.format("%-80s", record));
		}
		return text.toString();
	}

	@Test
	public void binaryFileOpensAsTextRecordsOfItsCacheFile() throws Exception {
		Charset ebcdic = Charset.forName("IBM037");
		// Two 80-character lines, each ended by a newline, which is how the fixed-length records
		// are expected to show.
		String expected = String.format("%-80s\n%-80s\n", "REC1", "REC2");
		// encoding and LRECL set: an editable text copy, one line per record
		IFile file = local("DATA.bin", "");
		Files.write(file.getLocation().toFile().toPath(), records("REC1", "REC2").getBytes(ebcdic));
		team(file, ITeamProxy.PROPERTY_KEY.CONTENT_TYPE, "binary");
		team(file, ITeamProxy.PROPERTY_KEY.ENCODING, "IBM-037");
		team(file, ITeamProxy.PROPERTY_KEY.LRECL, "80");
		IEditorPart part = EditorOpener.getInstance().open(file);
		// The editor is on the cache copy kept under "RTC" and the file's full path, not on the
		// binary file itself.
		IFile cache = CacheManagerLocalEdit.getFile("RTC", file.getFullPath());
		assertEquals(cache, ResourceUtil.getFile(part.getEditorInput()));
		assertEquals(expected, text(part).getText());
		assertTrue(text(part).getEditable());

		// opened again: the open editor comes to the front, the file is not converted again
		Files.write(file.getLocation().toFile().toPath(), records("CHANGED").getBytes(ebcdic));
		assertSame(part, EditorOpener.getInstance().open(file));
		assertEquals(expected, new String(cache.getContents().readAllBytes()));

		// no LRECL: the warning, then a browse-only copy in records of 80
		IFile bare = local("BARE.bin", "");
		Files.write(bare.getLocation().toFile().toPath(), records("BARE1", "BARE2").getBytes(ebcdic));
		team(bare, ITeamProxy.PROPERTY_KEY.CONTENT_TYPE, "binary");
		team(bare, ITeamProxy.PROPERTY_KEY.ENCODING, "IBM-037");
		boolean[] warned = TestHost.answer(UIActionsResources.MVSEditorOpener_OpenMessageTitle, null, "OK");
		part = EditorOpener.getInstance().open(bare);
		assertTrue(warned[0]);
		assertEquals(String.format("%-80s\n%-80s\n", "BARE1", "BARE2"), text(part).getText());
		assertFalse(text(part).getEditable());
	}

	@Test
	public void largeFileAsksFirstAndDontShowAgainTurnsTheWarningOff() throws Exception {
		IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
		boolean show = store.getBoolean("com.ibm.ftt.core.show.fileopen.warning");
		int threshold = store.getInt("com.ibm.ftt.core.max.filesize.threshold");
		try {
			store.setValue("com.ibm.ftt.core.show.fileopen.warning", true);
			// The test relies on the 1500-character file being over a threshold of 1, so that
			// every open asks first.
			store.setValue("com.ibm.ftt.core.max.filesize.threshold", 1);
			IFile file = local("LARGE.txt", "A".repeat(1500));
			// No: nothing opens
			boolean[] asked = TestHost.answer(ZOSResourcesResources.FILE_OPEN_WARNING_TITLE, null, "No");
			// Answering No makes open return null instead of an editor.
			assertNull(EditorOpener.getInstance().open(file));
			assertTrue(asked[0]);
			assertFalse(Example.editors().contains("L/LOCPROJ/LARGE.txt "));
			// Yes, and do not show again: it opens and the warning is off
			asked = TestHost.answer(ZOSResourcesResources.FILE_OPEN_WARNING_TITLE, "Do not show this again", "Yes");
			assertTrue(EditorOpener.getInstance().open(file) != null);
			assertTrue(asked[0]);
			assertFalse(store.getBoolean("com.ibm.ftt.core.show.fileopen.warning"));
		} finally {
			// Both preferences are restored whatever the outcome, since later tests read the same
			// store.
			store.setValue("com.ibm.ftt.core.show.fileopen.warning", show);
			store.setValue("com.ibm.ftt.core.max.filesize.threshold", threshold);
		}
	}
}
