// Stand-in for org.eclipse.ui.ide.ResourceUtil (Eclipse IDE): the workspace file behind an editor input.
package org.eclipse.ui.ide;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

public final class ResourceUtil {
	private ResourceUtil() {
	}

	public static IFile getFile(IEditorInput input) {
		// Only an IFileEditorInput gives a file here, unlike Eclipse, which also tries the input's
		// IFile adapter.
		return input instanceof IFileEditorInput fileInput ? fileInput.getFile() : null;
	}
}
