package com.ibm.ftt.ui.actions;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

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

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;

/**
 * The plug-in as the host starts it: its activator, and its contributions found through the registries.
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
		assertSame(MVSPhysicalReferenceEditorOpener.getInstance(), openers.getEditorOpener(member, null));
		assertSame(MVSPhysicalEditorOpener.getInstance(), openers.getEditorOpener(physical, null));
		assertSame(MVSLogicalEditorOpener.getInstance(), openers.getEditorOpener(logical, null));
		assertSame(LocalEditorOpener.getInstance(), openers.getEditorOpener(local, null));
		assertSame(LocalResourceEditorOpener.getInstance(), openers.getEditorOpener(zfile, null));
		assertSame(USSPhysicalEditorOpener.getInstance(), openers.getEditorOpener(Example.resource("uss:/u/ussi8/start.c"), null));

		// the editor utils of a ZFile and of a logical member hand on to the file and the physical member
		assertSame(EditorUtils.getInstance().getDefaultEditor(local), LocalResourceEditorUtils.getInstance().getDefaultEditor((ZFile) zfile));
		assertSame(EditorUtils.getInstance().getDefaultEditor(physical), LogicalResourceEditorUtils.getInstance().getDefaultEditor((LZOSResource) logical));
	}
}
