// Stand-in for org.eclipse.ui.help.IWorkbenchHelpSystem (Eclipse workbench): ties help contexts to actions.
package org.eclipse.ui.help;

import org.eclipse.jface.action.IAction;

public interface IWorkbenchHelpSystem {
	void setHelp(IAction action, String contextId);
}
