// Stand-in for org.eclipse.ui.internal.Workbench (Eclipse workbench): one SWT display and one window (a real Shell) whose page holds the editors.
package org.eclipse.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class Workbench implements IWorkbench {
	private final Display display = Display.getDefault();
	private final Shell shell = new Shell(display);
	private final WorkbenchPage page;
	private final EditorRegistry editorRegistry = new EditorRegistry();
	private final IWorkbenchWindow window = new IWorkbenchWindow() {
		public Shell getShell() {
			return shell;
		}

		public IWorkbenchPage getActivePage() {
			return page;
		}
	};

	public Workbench() {
		shell.setText("Workbench");
		shell.setLayout(new FillLayout());
		page = new WorkbenchPage(new CTabFolder(shell, SWT.BORDER));
		shell.setSize(900, 600);
		shell.open();
	}

	public Display getDisplay() {
		return display;
	}

	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return window;
	}

	public IEditorRegistry getEditorRegistry() {
		return editorRegistry;
	}

	// no help contents are installed in this host: context ids are not shown
	public IWorkbenchHelpSystem getHelpSystem() {
		return (action, contextId) -> {
		};
	}
}
