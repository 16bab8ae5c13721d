// Stand-in for org.eclipse.ui.IActionDelegate (Eclipse workbench): an action contributed by a plug-in.
package org.eclipse.ui;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public interface IActionDelegate {
	void run(IAction action);

	void selectionChanged(IAction action, ISelection selection);
}
