// Stand-in for org.eclipse.ui.IFileEditorInput (Eclipse workbench): an editor input on a workspace file.
package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

public interface IFileEditorInput extends IEditorInput {
	IFile getFile();
}
