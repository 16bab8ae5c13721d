/*
 * Checks opening a z/OS UNIX file through the shared EditorOpener. Each test calls TestHost.start
 * first, writes sources under the uss folder of TestHost and resolves them with Example.resource
 * from uss: paths. The first test follows one successful open to three places: the editor's text,
 * the persistent property on the local copy and the line in Example.editors(). The second test
 * checks the two failure messages, then checks that browse, the two-argument open and gotoLine
 * throw UnsupportedOperationException.
 */
package com.ibm.ftt.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.ui.actions.editoropener.USSPhysicalEditorOpener;
import com.ibm.ftt.ui.actions.example.Example;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ide.ResourceUtil;
import org.junit.jupiter.api.Test;

/**
 * Opening a z/OS UNIX file (issue 8): the file's local copy in its default editor, its remote path recorded.
 */
public class USSEditorOpenerTest {

	@Test
	public void openShowsTheFileInItsDefaultEditor() throws Exception {
		TestHost.start();
		String text = "#include <stdio.h>\nint main() { return 0; }\n";
		TestHost.write("uss/u/ussi8/hello.c", text);

		IEditorPart part = EditorOpener.getInstance().open(Example.resource("uss:/u/ussi8/hello.c"));

		// The editor control is cast to StyledText, so the test needs that kind of control, and
		// its text must match the written file exactly, final newline included.
		assertEquals(text, ((StyledText) part.getAdapter(Control.class)).getText());
		IFile copy = ResourceUtil.getFile(part.getEditorInput());
		// The persistent property, keyed by qualifier org.eclipse.rse.subsystems.files.core and
		// name remote_file_path, is what ties the local copy back to /u/ussi8/hello.c.
		assertEquals("/u/ussi8/hello.c", copy.getPersistentProperty(new QualifiedName("org.eclipse.rse.subsystems.files.core", "remote_file_path")));
		// The trailing newline makes the match cover one whole record: the copy's path under
		// RemoteSystemsTempFiles/SYS1 mirrors the remote path, followed by the editor ID and
		// editable.
		assertTrue(Example.editors().contains("L/RemoteSystemsTempFiles/SYS1/u/ussi8/hello.c com.ibm.ftt.lpex.systemz.SystemzLpex editable\n"));
	}

	@Test
	public void missingFileOrOtherResourceFailsAndOtherGesturesAreUnsupported() throws Exception {
		TestHost.start();
		TestHost.write("uss/u/ussi8/other.c", "int x;\n");
		// missing.c is never written while other.c is, so this failure comes from the absent
		// remote file and not from the kind of resource.
		Object missing = Example.resource("uss:/u/ussi8/missing.c");
		EditorOpenerException e = assertThrows(EditorOpenerException.class, () -> EditorOpener.getInstance().open(missing));
		// The expected message is bound from the same template with the same two arguments, the
		// resource's toString and class name, so the assertion holds whatever the template's
		// wording is.
		assertEquals(NLS.bind(UIActionsResources.USSEditorOpener_CouldNotRetrieveRemoteFile, missing.toString(), missing.getClass().getName()), e.getMessage());

		// a resource that is not a z/OS UNIX one, handed to the opener itself
		Object local = Example.resource("local:USSI8/x.c");
		e = assertThrows(EditorOpenerException.class, () -> USSPhysicalEditorOpener.getInstance().open(local));
		assertEquals(NLS.bind(UIActionsResources.USSEditorOpener_CouldNotRetrieveHFSResource, local.toString(), local.getClass().getName()), e.getMessage());

		// other.c exists, so each of the three calls below fails for the gesture itself and not
		// for a missing file.
		Object other = Example.resource("uss:/u/ussi8/other.c");
		assertThrows(UnsupportedOperationException.class, () -> EditorOpener.getInstance().browse(other));
		assertThrows(UnsupportedOperationException.class, () -> EditorOpener.getInstance().open(other, null));
		assertThrows(UnsupportedOperationException.class, () -> EditorOpener.getInstance().gotoLine(other, 1, 0, 0));
	}
}
