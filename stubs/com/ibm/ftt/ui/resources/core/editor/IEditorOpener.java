// Stand-in for com.ibm.ftt.ui.resources.core.editor.IEditorOpener (IBM z/OS Explorer): what an editor opener contributed for a resource type does.
package com.ibm.ftt.ui.resources.core.editor;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;

public interface IEditorOpener {
	IEditorPart open(Object resource) throws Exception;

	IEditorPart open(Object resource, IEditorDescriptor descriptor) throws Exception;

	IEditorPart browse(Object resource) throws Exception;

	IEditorPart view(Object resource) throws Exception;

	IEditorPart gotoLine(Object resource, int lineNumber, int charStart, int charEnd) throws Exception;

	boolean canBrowse(Object resource);

	boolean canOpenWithMissingPropertyGroup(Object resource);

	boolean isOpenWithoutPropertyGroupCheck(Object resource);

	void setOpenWithoutPropertyGroupCheck(Object resource, boolean value);
}
