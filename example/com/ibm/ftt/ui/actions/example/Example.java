// The start: does the host IDE's part (workbench window, workspace, connected system) and reads one
// user gesture a line, each calling the plug-in's entry that the IDE calls for it (see README).
package com.ibm.ftt.ui.actions.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Vector;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSFile;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.ui.actions.BrowseWithEditorAction;
import com.ibm.ftt.ui.actions.ClearEntryPointAction;
import com.ibm.ftt.ui.actions.NominateEntryPointAction;
import com.ibm.ftt.ui.actions.PBJobSubmit;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.actions.builders.utils.ZOSGenerationUtil;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.ResourceUtil;

/**
 * Static driver: connect fills the shared system field, commands feeds input lines to run, and the
 * tests also call resource, editors and run directly.
 */
public class Example {

	/**
	 * Set only by connect; resource, run and the tests read it, so connect must come first or
	 * those calls hit the still-null field.
	 */
	public static ZOSSystemImage system;

	/**
	 * The host's part: the workbench window on the workspace, the plug-ins started, the system connected.
	 */
	public static void connect(File host, File workspace) {
		// The workspace location is set before the later steps reach the workbench or the
		// resources, and the system is connected last, once the window is open.
		ResourcesPlugin.setWorkspaceLocation(workspace);
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().open();
		Platform.getExtensionRegistry();
		system = ZOSSystemImage.connect(host);
	}

	public static void main(String[] args) throws Exception {
		// args[0] is the host directory and args[1] the workspace; with fewer than two arguments
		// this fails with ArrayIndexOutOfBoundsException.
		connect(new File(args[0]), new File(args[1]));
		System.out.println("Connected " + system.getName() + ". Commands: open openwith view goto browse nominate clear props submit jcl editors quit");
		commands(System.in);
		// Reached only after commands returns, that is after quit or the end of input, so the
		// display is disposed only once no command can still run on it.
		PlatformUI.getWorkbench().getDisplay().dispose();
	}

	/**
	 * Reads the commands on a thread of their own and runs each on the UI thread; the window stays live
	 * (its events dispatched) until quit or the end of the input.
	 */
	public static void commands(InputStream input) {
		Display display = PlatformUI.getWorkbench().getDisplay();
		// A one-element array so the reader's lambda can change it; it is written only inside
		// syncExec, so both the write and the loop's read happen on the UI thread.
		boolean[] done = new boolean[1];
		new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			try {
				// The line is trimmed before the check, so "  quit " also stops; a null line at
				// the end of input stops the same way.
				for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
					// An empty line splits into a single empty word, which run reports as an
					// unknown command.
					String[] w = line.trim().split("\\s+");
					// syncExec blocks the reader until the command has finished, so commands run
					// one at a time in input order; catching Throwable keeps one failing command
					// from ending the reader.
					display.syncExec(() -> {
						try {
							run(w);
						} catch (Throwable e) {
							System.out.println("failed: " + e);
						}
					});
				}
			} catch (IOException e) {
				System.out.println("failed: " + e);
			}
			// The flag is set through syncExec so that the display wakes if it is asleep, and the
			// loop below then sees it and returns.
			display.syncExec(() -> done[0] = true);
		}).start();
		// Runs on the calling thread, which must be the display's thread; it keeps dispatching
		// events, including the reader's syncExec runnables, until done is set.
		while (!done[0]) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Each prefix is cut off by its own length, for example "zos:OPN.COBOL(OPEN2)" looks up
	 * "OPN.COBOL(OPEN2)" and "local:LOCPROJ/A.cbl" gives the workspace file LOCPROJ/A.cbl; a spec
	 * without a prefix becomes an MVSFileResource wrapper.
	 */
	public static Object resource(String res) {
		if (res.startsWith("zos:")) {
			return system.findResource(res.substring(4));
		} else if (res.startsWith("project:")) {
			return LZOSResource.subProjectOf(system).find(res.substring(8));
		} else if (res.startsWith("local:")) {
			return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(res.substring(6)));
		} else if (res.startsWith("zfile:")) {
			return new ZFile(ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(res.substring(6))));
		} else if (res.startsWith("uss:")) {
			return new HFSFile(system, res.substring(4));
		} else if (res.startsWith("remote:")) {
			return new RemoteFile(system, res.substring(7));
		}
		// A bare name must resolve to a ZOSResource or the cast fails; the wrapper gets the
		// system's subsystem and the resource's own name.
		ZOSResource zos = (ZOSResource) system.findResource(res);
		MVSFileResource selected = new MVSFileResource((ISubSystem) system.getSystemImplementation());
		selected.setZOSResource(zos, true);
		selected.setName(zos.getName());
		return selected;
	}

	/**
	 * The open editors, a line each: file, editor ID, read-only or editable.
	 */
	public static String editors() throws Exception {
		StringBuilder out = new StringBuilder();
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		for (IEditorReference ref : page.getEditorReferences()) {
			Object text = ref.getEditor(false).getAdapter(Control.class);
			// A control that is not a StyledText, or no control at all, counts as read-only.
			boolean readOnly = !(text instanceof StyledText) || !((StyledText) text).getEditable();
			Object file = ResourceUtil.getFile(ref.getEditorInput());
			// A file-backed input prints the IFile, whose string form looks like
			// "L/LOCPROJ/HELLO.cbl"; any other input falls back to its name, and the tests search
			// these lines with contains.
			out.append(file != null ? file : ref.getEditorInput().getName()).append(' ').append(ref.getId()).append(readOnly ? " read-only\n" : " editable\n");
		}
		return out.toString();
	}

	/**
	 * w[0] is the command, w[1] a spec for resource and w[2] an extra argument; w[1] is resolved
	 * before the switch whenever it is there, and a command that reads a missing w[2] fails with
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void run(String[] w) throws Exception {
		EditorOpener opener = EditorOpener.getInstance();
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		Object res = w.length > 1 ? resource(w[1]) : null;
		switch (w[0]) {
		case "open":
			opener.open(res);
			break;
		case "openwith":
			// w[2] is an editor ID, looked up in the workbench's editor registry.
			opener.open(res, PlatformUI.getWorkbench().getEditorRegistry().findEditor(w[2]));
			break;
		case "view":
			opener.view(res);
			break;
		case "goto":
			// w[2] is a 1-based line, and with start and end 0 the caret goes to the start of that
			// line, so "3" lands on line index 2.
			opener.gotoLine(res, Integer.parseInt(w[2]), 0, 0);
			break;
		case "browse":
			// The delegate writes its enablement onto the action passed to selectionChanged, so
			// run is called only when the delegate left that action enabled.
			Action action = new Action() {
			};
			BrowseWithEditorAction browse = new BrowseWithEditorAction();
			browse.selectionChanged(action, new StructuredSelection(res));
			if (action.isEnabled()) {
				browse.run(action);
			} else {
				System.out.println("Browse is disabled for " + w[1]);
			}
			break;
		case "nominate":
		case "clear":
			// Both commands use the resource's language and a one-element selection; only the
			// action class and its menu label differ.
			ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(res);
			StructuredSelection selection = new StructuredSelection(res);
			if (w[0].equals("nominate")) {
				new NominateEntryPointAction(UIActionsResources.NewSystemMainProgram_nominateMenuItem, language, selection).run();
			} else {
				new ClearEntryPointAction(UIActionsResources.NewSystemMainProgram_clearMenuItem, language, selection).run();
			}
			break;
		case "props":
			// An MVSFileResource is unwrapped to its ZOSResource, so a workspace file prints its
			// persistent properties as one key=value per line, and anything else prints what the
			// properties manager returns.
			Object target = res instanceof MVSFileResource ? ((MVSFileResource) res).getZOSResource() : res;
			if (target instanceof IFile) {
				for (Map.Entry<?, ?> e : ((IFile) target).getPersistentProperties().entrySet()) {
					System.out.println(e.getKey() + "=" + e.getValue());
				}
			} else {
				System.out.println(ResourcePropertiesManager.INSTANCE.getResourceProperties(target));
			}
			break;
		case "submit":
			// The spec must resolve to an IFile, as a "local:" one does; any other kind fails with
			// ClassCastException.
			IFile jcl = (IFile) res;
			PBJobSubmit submit = new PBJobSubmit();
			submit.submitLocal(jcl, system.getName());
			// A failed submission prints its code and message and leaves the switch before jobId
			// is used.
			if (submit.resultCode != PBJobSubmit.RESULT_OK) {
				System.out.println("not submitted: " + submit.resultCode + " " + submit.resultMsg);
				break;
			}
			System.out.println(submit.jobId + " " + submit.getResourceLocationForJobID(submit.jobId));
			new JobIdLinkDialog(shell, "Job Submission Confirmation", null, "Job " + submit.jobId + " was submitted.",
					MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0, submit.jobId, system,
					system.getPropertyGroup(), jcl).open();
			break;
		case "jcl":
			// w[1] is a plain data set name, looked up directly here, and w[2] the integer action;
			// the res resolved above is not used by this command.
			IPhysicalResource member = (IPhysicalResource) system.findResource(w[1]);
			int act = Integer.parseInt(w[2]);
			ZOSGenerationUtil gen = new ZOSGenerationUtil();
			gen.setAction(act);
			Vector<Object> members = new Vector<Object>();
			members.add(member);
			boolean made = false;
			if (act == 0) {
				if (gen.openJCLFileForSyntax(member)) {
					// The non-short-circuit & and &= run every write and the close even after an
					// earlier step returned false, and made is true only if all three returned
					// true.
					made = gen.writeJobCard(member) & gen.writeCompileStep(members, 1);
					made &= gen.closeJCLFileForSyntax();
				}
			} else if ((act < 2 || gen.invokeLoadModuleDialog(member, shell)) && gen.openJCLFile(member, shell)) {
				// Action 4 asks for DEBUGALWAYS, action 5 for CODECOVERAGE, and every other action
				// passes null.
				String intent = act == 4 ? ZOSGenerationUtil.DEBUGALWAYS : act == 5 ? ZOSGenerationUtil.CODECOVERAGE : null;
				gen.writeJobCard(member);
				// The compile step gets 2 for action 1 and 3 for actions 2 and up, while the
				// syntax path above passes 1.
				gen.writeCompileStep(members, act == 1 ? 2 : 3);
				gen.writeDB2BindStep(member);
				gen.writeUOPTStep(member, intent);
				// Traced: action 1 writes the job card, compile, bind and UOPT steps; action 2
				// adds the link step; actions 3 and up also add the go step.
				if (act >= 2) {
					gen.writeLinkStep(members, member, intent);
				}
				if (act >= 3) {
					gen.writeGoStep(member, intent);
				}
				// On this path made depends on closeJCLFile alone; the results of the write calls
				// are not checked.
				made = gen.closeJCLFile(shell);
			}
			// the syntax check's JCL stays in the local file; generated JCL is the member on the host
			File generated = !made ? null : act == 0 ? new File(gen.getJclFilePath()) : ((ZOSResource) gen.getGeneratedJCL()).getHostFile();
			// The whole file is read and decoded with the platform's default charset.
			System.out.println(generated == null ? "no JCL" : generated + ":\n" + new String(java.nio.file.Files.readAllBytes(generated.toPath())));
			if (made && act == 0) {
				// as the IDE does, the syntax check's JCL is submitted at once
				System.out.println("Submitted " + new PBJobSubmit().submitGeneratedJCL(gen.getJclFilePath(), system));
			}
			break;
		case "editors":
			System.out.print(editors());
			break;
		default:
			// Also reached by an empty line, whose only word is empty.
			System.out.println("unknown command " + w[0]);
		}
	}
}
