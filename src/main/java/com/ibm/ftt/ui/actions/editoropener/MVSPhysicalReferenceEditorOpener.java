package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.ui.IEditorDescriptor;

/**
 * This specific implementation handles members which are stored as MVSFileResource objects
 * referring to a physical z/OS resource.
 */
public class MVSPhysicalReferenceEditorOpener extends MVSEditorOpener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static MVSPhysicalReferenceEditorOpener eINSTANCE = new MVSPhysicalReferenceEditorOpener();
	
	public static IEditorOpener getInstance() {
		return eINSTANCE;	
	}
	
	private MVSPhysicalReferenceEditorOpener() {}
	
	
	/**
	 * Returns the object which provides the implementation of the specified editor opener.
	 * In this case, it is the z/OS resource behind the file resource.
	 * 
	 * @param resource	The subject resource over which action will be taken.
	 */
	public Object getEditorObject(Object resource) {
		// The editor object and the remote file are the same z/OS resource. The input must be an
		// MVSFileResource.
		return ((MVSFileResource) resource).getZOSResource();
	}
	
	/**
	 * Returns the remote file object for the specified input object. 
	 * Physical resources define the IZOSResource as the tie to the data.
	 * 
	 * @param resource The member whose remote file object is sought.
	 *
	 */
	public IZOSResource getRemoteFile(Object resource) {
		return ((MVSFileResource) resource).getZOSResource();
	}

	public ISystemEditableRemoteObject getEditableRemoteObject(Object element, IEditorDescriptor editorDescriptor) {
		String id = editorDescriptor.getId();
		// The element must be an MVSFileResource and the descriptor non-null.
		return new MVSSystemEditableRemoteFile((MVSFileResource) element, id);
	}
		
	/*
	 * Take the input object and returns the resource object for which the validation of permission to perform
	 * the operation will take place.
	 * 
	 * In this case we need to return the IZOSResource directly
	 * 
	 * @param resource the input object which will lead to processing
	 * @return the resource object whose permissions are to be validated
	 */
	protected Object getValidateTarget(Object resource) {
		// Permissions are checked on the z/OS resource, not on the file wrapper around it.
		return getRemoteFile(resource);
	}
	
	
}
