// Stand-in for org.eclipse.ui.IWorkbench (Eclipse workbench): the display, the one workbench window, the editor registry.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public interface IWorkbench {
	Display getDisplay();

	IWorkbenchWindow getActiveWorkbenchWindow();

	IEditorRegistry getEditorRegistry();

	IWorkbenchHelpSystem getHelpSystem();
}
