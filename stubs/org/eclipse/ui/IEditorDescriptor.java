// Stand-in for org.eclipse.ui.IEditorDescriptor (Eclipse workbench): an editor the editor registry knows.
package org.eclipse.ui;

public interface IEditorDescriptor {
	String getId();

	String getLabel();

	boolean isOpenExternal();
}
