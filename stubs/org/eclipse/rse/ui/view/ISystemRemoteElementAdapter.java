// Stand-in for org.eclipse.rse.ui.view.ISystemRemoteElementAdapter (RSE): adapter that says whether a remote element can be edited and gives its editable object.
package org.eclipse.rse.ui.view;

public interface ISystemRemoteElementAdapter {
	boolean canEdit(Object element);

	ISystemEditableRemoteObject getEditableRemoteObject(Object element);
}
