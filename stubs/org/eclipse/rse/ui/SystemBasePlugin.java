// Stand-in for org.eclipse.rse.ui.SystemBasePlugin (RSE): base of the RSE UI plug-ins; gives the workbench window's shell.
package org.eclipse.rse.ui;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public abstract class SystemBasePlugin extends AbstractUIPlugin {
	private static SystemBasePlugin baseInst;

	protected SystemBasePlugin() {
		if (baseInst == null)
			baseInst = this;
	}

	public static SystemBasePlugin getBaseDefault() {
		return baseInst;
	}

	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}

	public static Shell getActiveWorkbenchShell() {
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		return window == null ? null : window.getShell();
	}
}
