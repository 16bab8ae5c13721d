/*
 * Finds the default editor for a logical resource by adapting it to its physical resource and
 * passing that to the shared EditorUtils. Objects that are not logical, or that adapt to nothing
 * physical, are logged as an error and get no editor.
 */
package com.ibm.ftt.ui.actions.editorutils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.resources.core.editor.IEditorUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IEditorDescriptor;

/**
 * 
 * Editor utils to be used when there is a logical resource involved
 */
public class LogicalResourceEditorUtils implements IEditorUtils {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	/**
	 * Single shared instance, built when the class loads; the protected constructor leaves
	 * getInstance as the way in.
	 */
	static private IEditorUtils eINSTANCE = new LogicalResourceEditorUtils();

	public static IEditorUtils getInstance() {
		return eINSTANCE;
	}

	protected LogicalResourceEditorUtils() {
		super();
	}


	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorUtils#getDefaultEditor(java.lang.Object)
	 */
	public IEditorDescriptor getDefaultEditor(Object file) {
		// Both checks must pass, so a physical IAbstractResource falls through to the error branch
		// instead of being looked up.
		if (file instanceof IAbstractResource && ((IAbstractResource)file).isLogical()) {
		
			// The adapter manager returns null when no adapter is registered, which leads to the
			// logged error and a null result.
			Object pr = Platform.getAdapterManager().getAdapter(file, IPhysicalResource.class);
			if (pr != null && pr instanceof IPhysicalResource) {
				return EditorUtils.getInstance().getDefaultEditor(pr);
			}
		}
		// default is not able to continue
		LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.i.actions.editorutils.LogicalResourceEditorUtils#getDefaultEditor(Object): could not handle file of type "+file.getClass(), "com.ibm.ftt.ui.actions"); //$NON-NLS-1$

		return null;
	}

}
