/*
 * Supplies one shared operation-type identifier, a subclass of ExceptionHandlerOperationType,
 * which is created by the first getInstance call and returned by each later call.
 */
package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;

public class MvsEditorOpenerLockExceptionHandlerOperationType extends ExceptionHandlerOperationType{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Stays null until getInstance first runs, then holds the single object every caller receives.
	 */
	private static MvsEditorOpenerLockExceptionHandlerOperationType instance;
	
	protected MvsEditorOpenerLockExceptionHandlerOperationType(){
	}
	
	public static IOperationTypeIdentifier getInstance(){
		// The object is built only on the first call, and each later call returns that same
		// object.
		if(instance == null){
			instance = new MvsEditorOpenerLockExceptionHandlerOperationType();
		}
		return(instance);
	}
}
