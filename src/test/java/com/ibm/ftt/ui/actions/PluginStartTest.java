/*
 * Checks that the plug-in starts as the host starts it and that its registrations are picked up.
 * The activator must have a bundle, the debug JCL generator extension point must exist, and
 * EditorOpenerRegistry must map each resource spec kind to its opener singleton. The second test
 * feeds Example.commands from a pipe, so the command loop keeps the workbench window live between
 * commands. A display timer acts on the open editor while the loop waits for more input.
 */
package com.ibm.ftt.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;
import com.ibm.ftt.ui.actions.editoropener.LocalEditorOpener;
import com.ibm.ftt.ui.actions.editoropener.LocalResourceEditorOpener;
import com.ibm.ftt.ui.actions.editoropener.MVSLogicalEditorOpener;
import com.ibm.ftt.ui.actions.editoropener.MVSPhysicalEditorOpener;
import com.ibm.ftt.ui.actions.editoropener.MVSPhysicalReferenceEditorOpener;
import com.ibm.ftt.ui.actions.editoropener.USSPhysicalEditorOpener;
import com.ibm.ftt.ui.actions.editorutils.LocalResourceEditorUtils;
import com.ibm.ftt.ui.actions.editorutils.LogicalResourceEditorUtils;
import com.ibm.ftt.ui.actions.example.Example;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerRegistry;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * The plug-in as the host starts it: its activator, and its contributions found through the registries;
 * the start's window, live between commands.
 */
public class PluginStartTest {

	@Test
	public void contributionsAreFoundAndActivatorStarted() throws Exception {
		TestHost.start();
		TestHost.write("mvs/START.COBOL/PROG.cbl", "       PROGRAM-ID. PROG.\n");
		TestHost.writeLocal("PROJ/START.cbl", "       PROGRAM-ID. START.\n");
		assertNotNull(ActionsPlugin.getDefault().getBundle());
		assertNotNull(Platform.getExtensionRegistry().getExtensionPoint("com.ibm.ftt.ui.actions.debugJCLGenerator"));

		Object member = Example.resource("START.COBOL(PROG)");
		Object physical = Example.resource("zos:START.COBOL(PROG)");
		Object logical = Example.resource("project:START.COBOL(PROG)");
		Object local = Example.resource("local:PROJ/START.cbl");
		Object zfile = Example.resource("zfile:PROJ/START.cbl");
		EditorOpenerRegistry openers = EditorOpenerRegistry.getInstance();
		// Each spec prefix picks a different opener: a bare member the reference opener, "zos:"
		// the physical one, "project:" the logical one, "local:" LocalEditorOpener, "zfile:"
		// LocalResourceEditorOpener and "uss:" the USS one.
		assertSame(MVSPhysicalReferenceEditorOpener.getInstance(), openers.getEditorOpener(member, null));
		assertSame(MVSPhysicalEditorOpener.getInstance(), openers.getEditorOpener(physical, null));
		assertSame(MVSLogicalEditorOpener.getInstance(), openers.getEditorOpener(logical, null));
		assertSame(LocalEditorOpener.getInstance(), openers.getEditorOpener(local, null));
		assertSame(LocalResourceEditorOpener.getInstance(), openers.getEditorOpener(zfile, null));
		assertSame(USSPhysicalEditorOpener.getInstance(), openers.getEditorOpener(Example.resource("uss:/u/ussi8/start.c"), null));

		// the editor utils of a ZFile and of a logical member hand on to the file and the physical member
		assertSame(EditorUtils.getInstance().getDefaultEditor(local), LocalResourceEditorUtils.getInstance().getDefaultEditor((ZFile) zfile));
		// A logical member's default editor is the one its physical member gets.
		assertSame(EditorUtils.getInstance().getDefaultEditor(physical), LogicalResourceEditorUtils.getInstance().getDefaultEditor((LZOSResource) logical));
	}

	@Test
	public void startKeepsTheWindowLiveWhileNoCommandIsTyped() throws Exception {
		TestHost.start();
		TestHost.write("mvs/START.COBOL/HELD.cbl", "       PROGRAM-ID. HELD.\n");
		// append rather than write, since other classes may fill the same lock file. The entry
		// marks the member as held by another user, so opening it shows the locked dialog,
		// answered OK below, and the member opens read-only.
		TestHost.append("mvs/locks.properties", "START.COBOL(HELD)=OTHERU\n");
		PipedOutputStream typed = new PipedOutputStream();
		// Both typed commands are readable at once, and the loop then blocks reading the pipe
		// until typed is closed in the timer, which ends Example.commands.
		PipedInputStream input = new PipedInputStream(typed);
		typed.write("open START.COBOL(HELD)\neditors\n".getBytes());
		TestHost.answer(NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, null, "OK");
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Captures stdout with auto-flush, so the timer can poll for the editors command's output.
		System.setOut(new PrintStream(printed, true));
		String[] reloaded = new String[1];
		Display display = PlatformUI.getWorkbench().getDisplay();
		// once both commands have printed, with no command typed: the member changes on the host, F5 in its editor
		display.timerExec(100, new Runnable() {
			public void run() {
				// "read-only" appears only once the editors command has printed, which means both
				// commands have run and the loop is idle waiting for input.
				if (!printed.toString().contains("read-only")) {
					display.timerExec(100, this);
					return;
				}
				try {
					// Changes the member on the host, then sends an F5 KeyUp to its editor's text,
					// and keeps the text the editor shows afterwards.
					TestHost.write("mvs/START.COBOL/HELD.cbl", "CHANGED ON THE HOST\n");
					for (IEditorReference ref : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences()) {
						if (ref.getEditorInput().getName().equals("HELD.cbl")) {
							Event f5 = new Event();
							f5.keyCode = SWT.F5;
							StyledText text = (StyledText) ref.getEditor(false).getAdapter(Control.class);
							text.notifyListeners(SWT.KeyUp, f5);
							reloaded[0] = text.getText();
						}
					}
					// Closing the write end gives the reader end-of-input, so the command loop
					// returns.
					typed.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		try {
			Example.commands(input);
		} finally {
			// Restores stdout even when the command loop throws, so later tests print normally.
			System.setOut(out);
		}
		// The editors command prints the input name, the editor ID and read-only for the locked
		// member.
		assertTrue(printed.toString().contains("HELD.cbl com.ibm.ftt.lpex.systemz.SystemzLpex read-only\n"), printed.toString());
		// The F5 in the editor reloaded the member's text from the host.
		assertEquals("CHANGED ON THE HOST\n", reloaded[0]);
	}
}
