/*
 * Opens the first selected element for read-only viewing by one of two routes. Remote files are
 * wrapped in an editable remote file bound to the LPEX editor with id
 * "com.ibm.ftt.lpex.systemz.SystemzLpex". Their local copy is tagged with a browse-request session
 * property, and then they are opened directly. Every other element goes to the shared
 * EditorOpener's browse call. selectionChanged stores the selection that run reads, and enables
 * the action only when every selected element is unwrapped and EditorOpener reports it browsable.
 */
package com.ibm.ftt.ui.actions;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the selected resource in a read-only browse session.
 */
public class BrowseWithEditorAction implements IActionDelegate
 {

public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

/* (non-Javadoc)
 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
 */
public void run(IAction action) {
    // A null selection means selectionChanged never stored a structured selection, so there is
    // nothing to open.
    if (getSelection() == null) {
    	return;
    }
    // Only the first element is opened, even when several are selected.
    Object res = getSelection().getFirstElement();
	
    String _editorId = "com.ibm.ftt.lpex.systemz.SystemzLpex";
    IEditorRegistry reg = PlatformUI.getWorkbench().getEditorRegistry();
	// findEditor yields null when no editor is registered under this id; the descriptor is only
	// used on the remote-file route.
	IEditorDescriptor lpexEd = reg.findEditor(_editorId);
    
    // remote files are opened directly, flagged as a browse request
    if (res instanceof IRemoteFile)
    { 
      IRemoteFile rf = (IRemoteFile)res;
      SystemEditableRemoteFile editableFile = new SystemEditableRemoteFile(rf, lpexEd);
      IFile file = editableFile.getLocalResource();
      // The flag is placed on the local copy before the open call, so it is already present when
      // the editor opens the file.
      PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest", "ON");      
      editableFile.open(SystemBasePlugin.getActiveWorkbenchShell(), true);
      // Returning here keeps remote files away from EditorOpener.
      return;
    }
    
    try
    {
      // Every non-remote element, logical resources included, is opened through the shared opener
      // instance.
      EditorOpener.getInstance().browse(res);
    }
    catch(EditorOpenerException e) 
    {
        // Fetch the creation status
        ZosPlugin.logError("*** com.ibm.ftt.projects.view.ui.actions.BrowseWithEditorAction#run(): could not open browse session for resource "+res.toString(),e);
        IStatus status = e.getStatus();
        
        // Opener failures are logged and also shown to the user with the status carried by the
        // exception; any other exception below is only logged.
        ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(),UIActionsResources.MVSEditorOpener_OpenMessageTitle,
                NLS.bind(UIActionsResources.AbstractEditorOpener_CouldNotOpenEditor,res), status);
    }
    catch(Exception ee)
    {
    	ZosPlugin.logError("*** com.ibm.ftt.projects.view.ui.actions.BrowseWithEditorAction#run(): could not open browse session for resource "+res.toString(),ee);
    }
}

/**
 * Return an ISystemEditableRemoteObject
 */
protected ISystemEditableRemoteObject getEditableFor(IAdaptable adaptable)
 {
   // A null return means the adapter does not allow editing; failures while setting local resource
   // properties are swallowed, so the editable object is still returned.
   ISystemRemoteElementAdapter adapter = (ISystemRemoteElementAdapter)adaptable.getAdapter(ISystemRemoteElementAdapter.class);
   if (adapter.canEdit(adaptable))
   {
      ISystemEditableRemoteObject editable = adapter.getEditableRemoteObject(adaptable);
      try{editable.setLocalResourceProperties();}catch(Exception e){}
      return editable;
   }
   else
     return null;
 }

/**
 * Returns the physical resource behind a logical resource, or the resource itself.
 */
private Object exposeWrappedResource(Object resource)
{
  Object result = null;
  
  // Only logical abstract resources are replaced: a ZResource adapter is unwrapped to its
  // referent, any other adapter result, null included, is returned as it is, and everything else
  // comes back unchanged.
  if(resource instanceof IAbstractResource)
  {
    IAbstractResource aResource = (IAbstractResource) resource;
    
    if(aResource.isLogical())
    {
      Object exposed = Platform.getAdapterManager().getAdapter(resource,IPhysicalResource.class);
      
      if(exposed instanceof ZResource)
        result = ((ZResource)exposed).getReferent();
      else
        result = exposed;
    }
    else
      result = resource;
  }
  else
    result = resource;
  
  return result;
}

public boolean getEnabled(Object[] currentlySelected)
{
  // An empty array passes the loop, so the method returns true; the first element that fails
  // either check returns false at once.
  for(int i=0;i<currentlySelected.length;i++)
  {
    Object resourceObject = currentlySelected[i];
    Object wrappedResource = exposeWrappedResource(resourceObject);
    
    // This is a reference comparison, so any element that exposeWrappedResource replaced, even
    // with null, disables the action.
    if (wrappedResource==resourceObject)
    {
      if(!EditorOpener.getInstance().canBrowse(resourceObject))
        return false;
    }
    else
    {
      // wrapped resources are not browsable
      return false;
    }
  }
  
  return true;
}

private IStructuredSelection selection = null;

/* (non-Javadoc)
 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
 */
public void selectionChanged(IAction action, ISelection selection) {
    //-----------------------------------------------------------
    // decide whether to enable or disable the action...
    //-----------------------------------------------------------
    if (!action.isEnabled()) {
        // A disabled action returns here, leaving the stored selection and the enabled state as
        // they were.
        return;
    }
    if ((selection instanceof IStructuredSelection)) {
        // The selection is stored before enablement is computed, so run later opens from the same
        // selection that was checked.
        this.selection = (IStructuredSelection)selection;
        action.setEnabled(getEnabled(this.selection.toArray()));
    } else {
        this.selection = null;
        action.setEnabled(false);
    }
}

/**
 * Returns the selection.
 * @return IStructuredSelection
 */
public IStructuredSelection getSelection() {
    return selection;
}

}
