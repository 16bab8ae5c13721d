/*
 * Opens an HFS file in a workbench editor. It first resolves the caller's object to an HFS
 * resource, then copies that resource into a local workspace file and opens the copy. Subclasses
 * supply only getHFSResource, which decides which objects can be opened, and open does the rest.
 * The editor is chosen from EditorUtils first and from the IDE's file-based default second. The
 * other IEditorOpener entry points either throw UnsupportedOperationException or return fixed
 * answers, and one instance-wide flag holds the property group check setting.
 */
package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * 
 * Editor opener to be used for opening/editing HFS files
 */
public abstract class USSEditorOpener implements IEditorOpener
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Shared by every object passed to this opener, because the accessor and mutator below ignore
	 * their Object argument.
	 */
	protected boolean openWithoutPropertyGroupCheck;
	
	public IEditorPart open(Object o) throws Exception{
		
		IHFSResource fileRes = getHFSResource(o);
							
		// A null from the subclass means the object cannot be mapped, so the error names both the
		// object and its class.
		if( fileRes == null )
        	throw new EditorOpenerException(NLS.bind(UIActionsResources.USSEditorOpener_CouldNotRetrieveHFSResource, o.toString(), o.getClass().getName()), "com.ibm.ftt.ui.actions", 1);

		String editorId = null;
		
		// The editor chosen for the remote resource takes priority. editorId stays null when no
		// descriptor is found, and a fallback is tried once the local copy exists.
		IEditorDescriptor desc = EditorUtils.getInstance().getDefaultEditor(fileRes);
		
		if( desc != null ){
			editorId = desc.getId();
		}
		RemoteFile remoteFile = null;
        IOSImage os = PBResourceUssUtils.getSystem(fileRes);
        IFile file = null;

        // Only a USS system leads to a local copy. For any other system, file stays null and open
        // returns null without opening anything.
        if( os instanceof IUSSSystem ){
            
            IUSSSystem ussSystem = (IUSSSystem)os;

            // The lookup by full path confirms that the remote file exists. If it cannot be found,
            // the open stops with an exception instead of copying.
            remoteFile = (RemoteFile)PBResourceUssUtils.findResource(ussSystem, fileRes.getFullPath());
            
            if( remoteFile == null )
            	throw new EditorOpenerException(NLS.bind(UIActionsResources.USSEditorOpener_CouldNotRetrieveRemoteFile, o.toString(), o.getClass().getName()), "com.ibm.ftt.ui.actions", 1);

            IProgressMonitor monitor = null;
            // Copies the HFS file to a workspace file with no progress monitor, so the editor
            // opens on this local copy rather than on the remote file.
            file = PBResourceUssUtils.copyToLocal((IHFSFile)fileRes,monitor);
        }
        
        IPath path = fileRes.getFullPath();
        if( file != null ){
        	// Fallback: ask the IDE for a default editor for the local file, with true telling it
        	// to also consider the file's content type.
        	if( editorId == null ){
        		IEditorDescriptor desc2 = IDE.getDefaultEditor(file, true);
        		if( desc2 != null ){
        			editorId = desc2.getId();
        		}
        	}
        
        	// Without an active window or page, nothing is opened and null is returned.
        	IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        	if (workbenchWindow != null) {
        		IWorkbenchPage activePage = workbenchWindow.getActivePage();
        		if (activePage != null) {
        			try{
        				// Stores the HFS path in the local file's properties, linking the copy to
        				// its remote source.
        				SystemIFileProperties properties = new SystemIFileProperties(file);
        				properties.setRemoteFilePath(path.toString());
        				return IDE.openEditor(activePage, file, editorId);
        			}
        			catch( PartInitException e ){
        				throw e;
        			}
        		}
        	}
        }
        return null;
	}

	/**
	 * Maps the caller's object to the HFS resource to open; returning null makes open throw
	 * EditorOpenerException.
	 */
	public abstract IHFSResource getHFSResource(Object o);
	
	public IEditorPart open(Object o, IEditorDescriptor desc)
			throws Exception {
		
		throw new UnsupportedOperationException();
	}

	public IEditorPart browse(Object o) throws Exception {
		
		throw new UnsupportedOperationException();
	}

	public IEditorPart gotoLine(Object o, int lineNumber, int start, int end)
			throws Exception {
	
		throw new UnsupportedOperationException();
	}

	public boolean canBrowse(Object o) {
		
		return true;
	}

	public boolean canOpenWithMissingPropertyGroup(Object o) {
		
		return true;
	}
	public boolean isOpenWithoutPropertyGroupCheck(Object o){
		return openWithoutPropertyGroupCheck;
	}
	public void setOpenWithoutPropertyGroupCheck(Object o, boolean openWithoutPropertyGroup){
		openWithoutPropertyGroupCheck = openWithoutPropertyGroup;
	}
	public IEditorPart view(Object o) throws Exception {
		return null;
	}

}
