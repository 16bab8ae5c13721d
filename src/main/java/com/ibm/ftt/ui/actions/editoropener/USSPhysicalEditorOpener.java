/*
 * A singleton opener for physical z/OS UNIX resources: the one instance is created when the class
 * loads, the private constructor allows no other, and getInstance hands it out typed as
 * IEditorOpener.
 */
package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

/**
 * This specific implementation handles physical z/OS UNIX resources, where the resource
 * object itself is the IHFSResource.
 */
public class USSPhysicalEditorOpener extends USSEditorOpener {
	
	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static USSPhysicalEditorOpener eINSTANCE = new USSPhysicalEditorOpener();
	
	public static IEditorOpener getInstance() {
		return eINSTANCE;	
	}
	
	private USSPhysicalEditorOpener() {}

	/**
	 * Returns the object itself when it is an IHFSResource, and null for anything else, including
	 * null.
	 */
	public IHFSResource getHFSResource(Object o) {
		if (o instanceof IHFSResource) {
			return (IHFSResource)o;
		}
		return null;
	}

}
