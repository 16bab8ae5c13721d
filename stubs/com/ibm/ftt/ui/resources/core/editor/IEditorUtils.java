// Stand-in for com.ibm.ftt.ui.resources.core.editor.IEditorUtils (IBM z/OS Explorer): finds the default editor for a resource type.
package com.ibm.ftt.ui.resources.core.editor;

import org.eclipse.ui.IEditorDescriptor;

public interface IEditorUtils {
	IEditorDescriptor getDefaultEditor(Object resource);
}
