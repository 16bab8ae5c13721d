// Stand-in for org.eclipse.ui.IWorkbenchPart (Eclipse workbench): a part of the workbench window.
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;

public interface IWorkbenchPart extends IAdaptable {
}
