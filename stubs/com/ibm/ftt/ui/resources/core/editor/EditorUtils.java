// Stand-in for com.ibm.ftt.ui.resources.core.editor.EditorUtils (IBM z/OS Explorer): default editor of a resource, by contributed editor utils or the workbench.
package com.ibm.ftt.ui.resources.core.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class EditorUtils implements IEditorUtils {
	private static final EditorUtils INSTANCE = new EditorUtils();

	public static EditorUtils getInstance() {
		return INSTANCE;
	}

	private EditorUtils() {
	}

	// Contributed utils for the resource's type first (the first that answers), else the workbench's default.
	public IEditorDescriptor getDefaultEditor(Object resource) {
		for (Object utils : EditorOpenerRegistry.contributions("com.ibm.ftt.ui.resources.core.editorUtils", "editorUtils", resource)) {
			IEditorDescriptor descriptor = ((IEditorUtils) utils).getDefaultEditor(resource);
			if (descriptor != null)
				return descriptor;
		}
		if (resource instanceof IFile)
			return IDE.getDefaultEditor((IFile) resource, true);
		return PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor(nameOf(resource));
	}

	private static String nameOf(Object resource) {
		try {
			return String.valueOf(resource.getClass().getMethod("getName").invoke(resource));
		} catch (ReflectiveOperationException | RuntimeException e) {
			return String.valueOf(resource);
		}
	}
}
