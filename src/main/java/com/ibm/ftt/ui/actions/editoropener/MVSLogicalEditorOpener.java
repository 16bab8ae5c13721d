package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.operationtypes.EditorOpenerOperationType;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.util.LZOSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerRegistry;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;

/**
 * This editor opener handles logical resources which wrap a physical z/OS resource.
 */
public class MVSLogicalEditorOpener extends MVSEditorOpener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Created eagerly when the class loads. The constructor is private, so this is the only
	 * instance.
	 */
	private static MVSLogicalEditorOpener eINSTANCE = new MVSLogicalEditorOpener();
	
	public static IEditorOpener getInstance() {
		return eINSTANCE;	
	}
	
	private MVSLogicalEditorOpener() {}
	
	
	/**
	 * Returns the object which provides the implementation of the specified editor opener.
	 * In this case, it is the resource object itself.
	 * 
	 * @param resource	The subject resource over which action will be taken.
	 */
	public Object getEditorObject(Object resource) {
		return resource;
	}

	/**
	 * Returns the remote file object for the specified input object. 
	 * 
	 * @param resource The member whose remote file object is sought.
	 *
	 */
	public IZOSResource getRemoteFile(Object resource) {
		// Returns null when the resource has no IPhysicalResource adapter, or when the adapter is
		// not a z/OS resource.
		Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		if(zObj != null && zObj instanceof IZOSResource){
			return (IZOSResource)zObj;
		}
		return null;
	}

	public ISystemEditableRemoteObject getEditableRemoteObject(Object element, IEditorDescriptor editorDescriptor) {
		String id = editorDescriptor.getId();
		// The element must be an IAbstractResource and the descriptor must be non-null, or this
		// line throws.
		return new LZOSSystemEditableRemoteFile((IAbstractResource)element, id);
	}

	
	public IEditorPart open( Object resource )  throws Exception {

		Object wrappedResource = null;
		// A logical resource is unwrapped only when its physical adapter is a ZResource. The
		// referent is the object that actually gets opened.
		Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		if(zObj != null && zObj instanceof ZResource){
			wrappedResource = ((ZResource)zObj).getReferent();
		} else {
			wrappedResource = resource;
		}
		
		// Identity comparison. If no different referent was found, the resource is handled as a
		// plain z/OS resource by the inherited code.
		if (wrappedResource == resource) {
			// Unable to get the wrapped resource. Run the initial processing to open the object.
			return super.open(resource);
		}
		
		// Validation runs against the outer logical resource and its default editor. The referent
		// is what gets opened, with its own default editor.
		IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);
		// Check whether we can read from the object
		if (!validateRead(resource, descriptor, EditorOpenerOperationType.Operation.OPEN, false)){
			return(null);
		}
		
		// Check whether we can write to the object and if not, set it to read-only
		if (!validateWrite(resource,descriptor,EditorOpenerOperationType.Operation.OPEN)) {
			// A failed write check does not cancel the open. The referent is marked read-only
			// before it is handed to its own opener, so that opener sees the flag.
			setFileReadOnly(wrappedResource);			
		}
		
		// Verify that we can get a valid descriptor
		IEditorDescriptor editorDescriptor = EditorUtils.getInstance().getDefaultEditor(wrappedResource);
		// The referent may belong to a different opener than this one. When none is registered,
		// the error is logged and null is returned instead of throwing.
		IEditorOpener editorOpener = EditorOpenerRegistry.getInstance().getEditorOpener(wrappedResource, editorDescriptor);
		IEditorPart editor = null;
		if (editorOpener != null) {
			// Open the resource in the editor
			editor = editorOpener.open(wrappedResource);
			}
		else {
			// Could not retrieve the editor opener for the object. This would be a programming error.
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSLogicalEditorOpener#open(Object): Could not retrieve IEditor for resource of type " + wrappedResource.getClass().getName(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
		}
		// Null here means either that validation failed or that no opener was found for the
		// referent.
		return editor;
	}
	
	/**
	 * The caller's descriptor is used for validation and for the opener lookup alike, and the
	 * operation is checked as OPEN_WITH instead of OPEN.
	 */
	public IEditorPart open(Object resource, IEditorDescriptor editorDescriptor) throws Exception {

		Object wrappedResource = null;
		Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		if(zObj != null && zObj instanceof ZResource){
			wrappedResource = ((ZResource)zObj).getReferent();
		} else {
			wrappedResource = resource;
		}
		if (wrappedResource == resource) {
			// Unable to get the wrapped resource. Run the initial processing to open the object.
			return super.open(resource, editorDescriptor);
		}

		// Check whether we can read from the object
		if (!validateRead(resource, editorDescriptor, EditorOpenerOperationType.Operation.OPEN_WITH, false)){
			return(null);
		}

		// Check whether we can write to the object and if not, set it to read-only
		if (!validateWrite(resource,editorDescriptor,EditorOpenerOperationType.Operation.OPEN_WITH)) {
			setFileReadOnly(wrappedResource);			
		}

		// Look up the editor opener for the wrapped resource
		IEditorOpener editorOpener = EditorOpenerRegistry.getInstance().getEditorOpener(wrappedResource, editorDescriptor);
		IEditorPart editor = null;
		if (editorOpener != null) {
			// Open the resource in the editor
			editor = editorOpener.open(wrappedResource, editorDescriptor);
			}
		else {
			// Could not retrieve the editor opener for the object. This would be a programming error.
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSLogicalEditorOpener#open(Object, IEditorDescriptor): Could not retrieve IEditor for resource of type " + wrappedResource.getClass().getName(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
		}
		return editor;
	}
	
	/**
	 * Browsing only checks validateBrowse. There is no write check and the file is not marked
	 * read-only here.
	 */
	public IEditorPart browse( Object resource )	 throws Exception {

		Object wrappedResource = null;

		Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		if(zObj != null && zObj instanceof ZResource){
			wrappedResource = ((ZResource)zObj).getReferent();
		} else {
			wrappedResource = resource;
		}
		
		if (wrappedResource == resource) {
			// Unable to get the wrapped resource. Run the initial processing to open the object.
			return super.browse(resource);
		}
		
		// All of the internal processing to ensure that the input is valid. If not, returns without opening the object.
		if (!validateBrowse(resource)){
			return(null);
		}

		// Verify that we can get a valid descriptor
		IEditorPart editor = null;
		IEditorDescriptor editorDescriptor = EditorUtils.getInstance().getDefaultEditor(wrappedResource);
		IEditorOpener editorOpener = EditorOpenerRegistry.getInstance().getEditorOpener(wrappedResource, editorDescriptor);
		if (editorOpener != null) {
			// Open the resource in the editor
			editor = editorOpener.browse(wrappedResource);
			}
		else {
			// Could not retrieve the editor opener for the object. This would be a programming error.
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSLogicalEditorOpener#open(Object): Could not retrieve IEditor for resource of type " + wrappedResource.getClass().getName(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
		}
		return editor;
	}
	
	public IEditorPart view( Object resource )	 throws Exception {
		
		Object wrappedResource = null;
		Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		if(zObj != null && zObj instanceof ZResource){
			wrappedResource = ((ZResource)zObj).getReferent();
		} else {
			wrappedResource = resource;
		}
		if (wrappedResource == resource) {
			// Unable to get the wrapped resource. Run the initial processing to open the object.
			return super.view(resource);
		}
		
		// Check whether we can read from the object
		IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);
		// Same checks as open, except that the last validateRead argument is true.
		if (!validateRead(resource, descriptor, EditorOpenerOperationType.Operation.OPEN, true)){
			return(null);
		}
		
		// Check whether we can write to the object and if not, set it to read-only
		if (!validateWrite(resource,descriptor,EditorOpenerOperationType.Operation.OPEN)) {
			setFileReadOnly(wrappedResource);			
		}

		// Verify that we can get a valid descriptor
		IEditorDescriptor editorDescriptor = EditorUtils.getInstance().getDefaultEditor(wrappedResource);
		IEditorOpener editorOpener = EditorOpenerRegistry.getInstance().getEditorOpener(wrappedResource, editorDescriptor);
		IEditorPart editor = null;
		if (editorOpener != null) {
			// Open the resource in the editor
			editor = editorOpener.view(wrappedResource);
			}
		else {
			// Could not retrieve the editor opener for the object. This would be a programming error.
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSLogicalEditorOpener#view(Object): Could not retrieve IEditor for resource of type " + wrappedResource.getClass().getName(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
		}
		return editor;
	}
		
	/**
	 * No read or write checks are made here. The positions are passed to the referent's opener
	 * unchanged.
	 */
	public IEditorPart gotoLine(Object resource, int lineNumber, int charStart, int charEnd) throws Exception {
		
		Object wrappedResource = null;
		Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		if(zObj != null && zObj instanceof ZResource){
			wrappedResource = ((ZResource)zObj).getReferent();
		} else {
			wrappedResource = resource;
		}
		if (wrappedResource == resource) {
			// Unable to get the wrapped resource. Run the initial processing to open the object.
			return super.gotoLine(resource, lineNumber, charStart, charEnd);
		}

		// No read or write validation is performed here.

		// Verify that we can get a valid descriptor
		IEditorPart editor = null;
		IEditorDescriptor editorDescriptor = EditorUtils.getInstance().getDefaultEditor(wrappedResource);
		IEditorOpener editorOpener = EditorOpenerRegistry.getInstance().getEditorOpener(wrappedResource, editorDescriptor);
		if (editorOpener != null) {
			// Open the resource in the editor
			editor = editorOpener.gotoLine(wrappedResource, lineNumber, charStart,charEnd);
			}
		else {
			// Could not retrieve the editor opener for the object. This would be a programming error.
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSLogicalEditorOpener#gotoLine: Could not retrieve IEditor for resource of type " + wrappedResource.getClass().getName(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
		}
		return editor;
	}
	
	/*
	 * Take the input object and returns the resource object for which the validation of permission to perform
	 * the operation will take place.
	 * 
	 * In this case we need to return the IPhysicalResource adapter.
	 * 
	 * @param resource the input object which will lead to processing
	 * @return the resource object whose permissions are to be validated
	 */
	protected Object getValidateTarget(Object resource) {
		// Permissions are checked on the physical adapter, not on the logical wrapper. This is
		// null when the resource has no such adapter.
		return Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
	}
	
}
