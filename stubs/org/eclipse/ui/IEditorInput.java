// Stand-in for org.eclipse.ui.IEditorInput (Eclipse workbench): what an editor shows (a Supplier<String> input gives its text).
package org.eclipse.ui;

public interface IEditorInput {
	String getName();
}
