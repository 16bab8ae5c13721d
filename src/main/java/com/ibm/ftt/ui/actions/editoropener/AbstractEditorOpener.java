package com.ibm.ftt.ui.actions.editoropener;

import java.util.HashSet;
import java.util.Set;

import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.ResourceUtil;

/**
 * The base of the editor openers: what every opener shares.
 */
public abstract class AbstractEditorOpener implements IEditorOpener {

	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	// the resources the user chose to open without a property group
	private Set<Object> openWithoutPropertyGroupCheck = new HashSet<Object>();

	/**
	 * Get the local file behind the resource
	 * @param resource - the resource
	 * @return - the local file
	 */
	protected abstract IFile getIFile(Object resource) throws Exception;

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#gotoLine(java.lang.Object, int, int, int)
	 */
	public IEditorPart gotoLine(Object resource, int lineNumber, int charStart, int charEnd) throws Exception {
		// Opens the resource or brings its editor to the front first. An editor without a
		// StyledText gets no selection but is still returned.
		IEditorPart editor = open(resource);
		Object control = editor != null ? editor.getAdapter(Control.class) : null;
		if (control instanceof StyledText) {
			StyledText text = (StyledText) control;
			// lineNumber counts from 1 and is clamped to the text. For example, 3 in a four-line
			// text gives index 2, zero or less gives the first line, and past the end gives the
			// last line.
			int line = Math.max(0, Math.min(lineNumber - 1, text.getLineCount() - 1));
			int offset = text.getOffsetAtLine(line);
			int lineLength = text.getLine(line).length();
			// Columns are clamped to the line's length. When charEnd is not past start the
			// selection is empty, so 0, 0 puts the caret at the line's start.
			int start = Math.max(0, Math.min(charStart, lineLength));
			int end = charEnd > start ? Math.min(charEnd, lineLength) : start;
			text.setSelection(offset + start, offset + end);
			text.showSelection();
		}
		return editor;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#canBrowse(java.lang.Object)
	 */
	public boolean canBrowse(Object resource) {
		// Every resource is allowed here; subclasses may refuse.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#canOpenWithMissingPropertyGroup(java.lang.Object)
	 */
	public boolean canOpenWithMissingPropertyGroup(Object resource) {
		// Allowed by default; subclasses may refuse.
		return true;
	}

	public boolean isOpenWithoutPropertyGroupCheck(Object resource) {
		// Matched by the resource's equals; an entry stays until it is cleared with false.
		return openWithoutPropertyGroupCheck.contains(resource);
	}

	public void setOpenWithoutPropertyGroupCheck(Object resource, boolean openWithoutPropertyGroup) {
		if (openWithoutPropertyGroup) {
			openWithoutPropertyGroupCheck.add(resource);
		} else {
			openWithoutPropertyGroupCheck.remove(resource);
		}
	}

	/**
	 * Find the open editor on the file in the active page
	 * @param file - the file
	 * @return - the editor reference, or null when no editor is open on the file
	 */
	protected IEditorReference findEditorReference(IFile file) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active window or page the search finds nothing rather than failing.
		IWorkbenchPage page = window != null ? window.getActivePage() : null;
		if (page == null || file == null) {
			return null;
		}
		IEditorReference[] references = page.getEditorReferences();
		for (int i = 0; i < references.length; i++) {
			try {
				// Compared as file.equals(...), so an input without a file simply does not match.
				if (file.equals(ResourceUtil.getFile(references[i].getEditorInput()))) {
					return references[i];
				}
			} catch (Exception e) {
				// the editor input cannot be restored: not the file's editor
			}
		}
		return null;
	}
}
