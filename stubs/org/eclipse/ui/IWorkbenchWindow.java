// Stand-in for org.eclipse.ui.IWorkbenchWindow (Eclipse workbench): the workbench window, parent of every dialog.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchWindow {
	Shell getShell();

	IWorkbenchPage getActivePage();
}
