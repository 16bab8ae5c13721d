// Stand-in for org.eclipse.ui.IEditorRegistry (Eclipse workbench): the editors the host knows, and the default one per file name.
package org.eclipse.ui;

public interface IEditorRegistry {
	IEditorDescriptor findEditor(String editorId);

	IEditorDescriptor getDefaultEditor(String fileName);
}
