// Stand-in for org.eclipse.ui.PlatformUI (Eclipse workbench): creates, once, the workbench (display and window).
package org.eclipse.ui;

import org.eclipse.ui.internal.Workbench;

public final class PlatformUI {
	private static IWorkbench workbench;

	private PlatformUI() {
	}

	public static synchronized IWorkbench getWorkbench() {
		// Creates the workbench on first call, unlike Eclipse, which throws IllegalStateException
		// before startup.
		if (workbench == null) {
			workbench = new Workbench();
		}
		return workbench;
	}
}
