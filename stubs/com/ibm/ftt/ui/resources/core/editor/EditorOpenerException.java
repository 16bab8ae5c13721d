// Stand-in for com.ibm.ftt.ui.resources.core.editor.EditorOpenerException (IBM z/OS Explorer): a CoreException whose status says why an open failed.
package com.ibm.ftt.ui.resources.core.editor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;

public class EditorOpenerException extends CoreException {
	private static final long serialVersionUID = 1L;

	public EditorOpenerException(String message, String pluginId, int severity) {
		super(new Status(severity, pluginId, message));
	}

	public EditorOpenerException(String message, String pluginId, int severity, Throwable cause) {
		super(new Status(severity, pluginId, message, cause));
	}
}
