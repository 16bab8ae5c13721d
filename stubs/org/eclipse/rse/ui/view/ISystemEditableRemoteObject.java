// Stand-in for org.eclipse.rse.ui.view.ISystemEditableRemoteObject (RSE): a remote object with a local copy that opens in an editor.
package org.eclipse.rse.ui.view;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;

public interface ISystemEditableRemoteObject {
	void setLocalResourceProperties() throws Exception;

	void open(Shell shell, boolean readOnly);

	IEditorPart getEditorPart();
}
