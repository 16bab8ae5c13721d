package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.operationtypes.EditorOpenerOperationType;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.ide.IDE;

/**
 * This specific implementation handles physical z/OS resources, where the resource
 * object itself is the IZOSResource.
 */
public class MVSPhysicalEditorOpener extends MVSEditorOpener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Created eagerly when the class loads. The constructor is private, so this is the only
	 * instance.
	 */
	private static MVSPhysicalEditorOpener eINSTANCE = new MVSPhysicalEditorOpener();
	
	public static IEditorOpener getInstance() {
		return eINSTANCE;	
	}
	
	private MVSPhysicalEditorOpener() {}

	/**
	 * Order: remote file, editor object, read check, write check, large-file prompt, and only then
	 * the open.
	 */
	public IEditorPart open( Object resource )	throws Exception {
	
		// Retrieve the remote file object from the resource object
		IZOSResource remoteFile = getRemoteFile(resource);
		if (remoteFile == null) {
			// Could not retrieve the remote file object from the resource. This would be a programming error.
			// Construct the appropriate message to display to the user
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSPhysicalEditorOpener#open(Object): Could not retrieve remote file object, ZOSResource for " + resource, "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
			// Missing objects throw EditorOpenerException, while failed checks below return null.
			// Callers must handle both outcomes.
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		
		// Retrieve the editor object 
		Object editorObject = getEditorObject(resource);
		if (editorObject == null) {
			// Could not retrieve the editor object from the resource. This would be a programming error.
			// Construct the appropriate message to display to the user
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSPhysicalEditorOpener#open(Object): Could not retrieve editor object for " + remoteFile.getResourceIdentifier().getFullNameString(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$

			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}

		IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);
		boolean isReadOnly = false;
		
		if (!validateRead(resource, descriptor, EditorOpenerOperationType.Operation.OPEN, false)){
			return (null);
		}
		
		// A failed write check does not stop the open. The file opens read-only instead.
		isReadOnly = !validateWrite(resource,descriptor,EditorOpenerOperationType.Operation.OPEN);

		// Check whether the file is large and the user confirms opening it
		boolean userConfirmsToOpen = isLargeFile(remoteFile);
		
		// A false result from isLargeFile cancels the open with null.
		if (!userConfirmsToOpen) {			
			return (null);	
		}

		// Process the open operation
		return processOpen(remoteFile, editorObject, descriptor, isReadOnly);
		
	}
	
	public IEditorPart view( Object resource )	throws Exception {
	
		// Retrieve the remote file object from the resource object
		IZOSResource remoteFile = getRemoteFile(resource);
		if (remoteFile == null) {
			// Could not retrieve the remote file object from the resource. This would be a programming error.
			// Construct the appropriate message to display to the user
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSPhysicalEditorOpener#view(Object): Could not retrieve remote file object, ZOSResource for " + resource, "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		
		// Retrieve the editor object 
		Object editorObject = getEditorObject(resource);
		if (editorObject == null) {
			// Could not retrieve the editor object from the resource. This would be a programming error.
			// Construct the appropriate message to display to the user
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSPhysicalEditorOpener#view(Object): Could not retrieve editor object for " + remoteFile.getResourceIdentifier().getFullNameString(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$

			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}

		IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);
		boolean isReadOnly = false;
		
		// Unlike open, view passes true as the last validateRead argument.
		if (!validateRead(resource, descriptor, EditorOpenerOperationType.Operation.OPEN, true)){
			return (null);
		}
		
		isReadOnly = !validateWrite(resource,descriptor,EditorOpenerOperationType.Operation.OPEN);

		// Check whether the file is large and the user confirms opening it
		boolean userConfirmsToOpen = isLargeFile(remoteFile);
		
		if (!userConfirmsToOpen) {			
			return (null);	
		}

		// Set the editor input to view only
		setViewOnly(getIFile(resource, true)); 
		
		// Process the open operation
		return processOpen(remoteFile, editorObject, descriptor, isReadOnly);
		
	}
	
	public IEditorPart open( Object resource, IEditorDescriptor editorDescriptor) throws Exception {

		// Retrieve the remote file object from the resource object
		IZOSResource remoteFile = getRemoteFile(resource);
		if (remoteFile == null) {
			// Could not retrieve the remote file object from the resource. This would be a programming error.
			// Construct the appropriate message to display to the user
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSPhysicalEditorOpener#open(Object,String): Could not retrieve remote file object, ZOSResource for " + resource, "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		
		// Retrieve the editor object 
		Object editorObject = getEditorObject(resource);
		if (editorObject == null) {
			// Could not retrieve the editor object from the resource. This would be a programming error.
			// Construct the appropriate message to display to the user
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSPhysicalEditorOpener#open(Object,String): Could not retrieve editor object for " + remoteFile.getResourceIdentifier().getFullNameString(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}	

		// The caller's descriptor replaces the default editor for both validation and opening.
		boolean isReadOnly = false;
		
		if (!validateRead(resource, editorDescriptor, EditorOpenerOperationType.Operation.OPEN_WITH, false)){
			return (null);
		}
		
		isReadOnly = !validateWrite(resource, editorDescriptor, EditorOpenerOperationType.Operation.OPEN_WITH);

		// Check whether the file is large and the user confirms opening it
		boolean userConfirmsToOpen = isLargeFile(remoteFile);
		
		if (!userConfirmsToOpen) {			
			return (null);	
		}
		
		// Process the open operation
		IEditorPart part = processOpen(remoteFile, editorObject, editorDescriptor, isReadOnly);
		if (part != null) {
			// The editor input must be an IFileEditorInput for this cast to succeed.
			IFileEditorInput fileEditorInput = (IFileEditorInput) part.getEditorInput();
			IFile file = fileEditorInput.getFile();
			// The chosen editor is recorded as the file's default, so later plain opens use it.
			IDE.setDefaultEditor(file, editorDescriptor.getId());
		}
		return part;
		
	}
	
	public IEditorPart browse( Object resource )	throws Exception {

		// Retrieve the remote file object from the resource object
		IZOSResource remoteFile = getRemoteFile(resource);
		if (remoteFile == null) {
			// Could not retrieve the remote file object from the resource. This would be a programming error.
			// Construct the appropriate message to display to the user
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#browse(Object): Could not retrieve remote file object, ZOSResource for " + resource, "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		
		// Retrieve the editor object 
		Object editorObject = getEditorObject(resource);
		if (editorObject == null) {
			// Could not retrieve the editor object from the resource. This would be a programming error.
			// Construct the appropriate message to display to the user
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#browse(Object): Could not retrieve editor object for " + remoteFile.getResourceIdentifier().getFullNameString(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$

			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		
		// Browsing skips the write check, and the content is always opened read-only, as the true
		// passed to processOpen shows.
		if (!validateBrowse(resource)){
			return(null);
		}		
		
		// Check whether the file is large and the user confirms opening it
		boolean userConfirmsToOpen = isLargeFile(remoteFile);
		
		if (!userConfirmsToOpen) {			
			return (null);	
		}
		
		IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);
	
		// The open goes ahead only when this returns true, otherwise browse returns null.
		boolean userSelectedOpenInWarningDialog = this.canOpenWithMissingPropertyGroup(resource);
		
		if (userSelectedOpenInWarningDialog) {
			// Process the open operation
			return processOpen(remoteFile, editorObject, descriptor, true);
		}
		
		return null;
	}
	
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
	 * Physical resources define the IZOSResource as the tie to the data.
	 * 
	 * @param resource The member whose remote file object is sought.
	 *
	 */
	public IZOSResource getRemoteFile(Object resource) {
		// The resource itself must be an IZOSResource. Any other type throws ClassCastException
		// here.
		return (IZOSResource)resource;
	}

	public ISystemEditableRemoteObject getEditableRemoteObject(Object element, IEditorDescriptor editorDescriptor) {
		// Always returns null for physical resources.
		return null;
	}

}
