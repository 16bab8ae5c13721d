// Stand-in for org.eclipse.ui.ide.IDE (Eclipse IDE): opens editors on files and inputs, remembers the editor chosen per file.
package org.eclipse.ui.ide;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public final class IDE {
	private static final QualifiedName EDITOR_KEY = new QualifiedName("org.eclipse.ui.internal.registry.ResourceEditorRegistry", "EditorProperty");

	private IDE() {
	}

	public static IEditorPart openEditor(IWorkbenchPage page, IFile file, String editorId) throws PartInitException {
		return page.openEditor(new FileEditorInput(file), editorId);
	}

	/**
	 * The activate flag is ignored: the page always brings the editor to the front, while Eclipse
	 * leaves it inactive when the flag is false.
	 */
	public static IEditorPart openEditor(IWorkbenchPage page, IEditorInput input, String editorId, boolean activate) throws PartInitException {
		return page.openEditor(input, editorId);
	}

	public static void setDefaultEditor(IFile file, String editorId) {
		try {
			file.setPersistentProperty(EDITOR_KEY, editorId);
		} catch (CoreException e) {
			// as in Eclipse: the choice is just not remembered
		}
	}

	public static IEditorDescriptor getDefaultEditor(IFile file, boolean determineContentType) {
		IEditorRegistry registry = PlatformUI.getWorkbench().getEditorRegistry();
		IEditorDescriptor chosen = null;
		try {
			String id = file.getPersistentProperty(EDITOR_KEY);
			chosen = id == null ? null : registry.findEditor(id);
		} catch (CoreException e) {
			// no choice remembered
		}
		// The determineContentType flag is ignored, so only the file name picks the fallback
		// editor.
		return chosen != null ? chosen : registry.getDefaultEditor(file.getName());
	}
}
