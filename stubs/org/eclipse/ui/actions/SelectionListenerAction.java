// Stand-in for org.eclipse.ui.actions.SelectionListenerAction (Eclipse workbench): a JFace action that follows the selection.
package org.eclipse.ui.actions;

import org.eclipse.jface.action.Action;

public abstract class SelectionListenerAction extends Action {
	protected SelectionListenerAction(String text) {
		super(text);
	}
}
