package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.CacheManagerLocalEdit;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.EditorOpenerOperationType;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;
import com.ibm.ftt.ui.resources.core.editor.LocalEditCacheFile;
import com.ibm.ftt.ui.utils.OptionalMessageDialog;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.ide.ResourceUtil;

/**
 * The editor opener implementation for opening local files.
 */
public class LocalEditorOpener extends AbstractEditorOpener {

	//This class is a base implementation for the IEditorOpener interface for opening local files
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * One shared instance is returned by getInstance and holds no per-file state.
	 */
	private static LocalEditorOpener eINSTANCE = new LocalEditorOpener();
	private static final String BINARY = "binary"; //$NON-NLS-1$
	
	public static IEditorOpener getInstance(){
		return eINSTANCE;
	}
	
	/*
	 * Open the resource into an editor.
	 */
	@Override
	public IEditorPart open(Object resource) throws Exception{
		
		//check that the resource is an IFile
		if (!(resource instanceof IFile)){
			
			//if not it is the wrong type of resource and an exception is thrown
			throw new EditorOpenerException(NLS.bind(UIActionsResources.LocalEditorOpener_InvalidType, new String[]{resource.getClass().getName()}),
											ActionsPlugin.getDefault().getBundle().getSymbolicName(),
											1);

		}else{
			
			IFile file=(IFile) resource;
			IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(file);
			//use the core method to open the editor using the default editor
			return internalOpen(file, descriptor);
		}
		
	}

	@Override
	public IEditorPart open(Object resource, IEditorDescriptor editorDescriptor) throws Exception {
		
		//check that the resource passed is a local file
		if (!(resource instanceof IFile)){
			
			//if not throw exception
			throw new EditorOpenerException(NLS.bind(UIActionsResources.LocalEditorOpener_InvalidType, new String[]{resource.getClass().getName()}),
											ActionsPlugin.getDefault().getBundle().getSymbolicName(),
											1);

		}else{
			
			IFile file=(IFile) resource;
			//set the editor that is passed to the default editor so it will be used automatically in future
			IDE.setDefaultEditor(file,editorDescriptor.getId());
			//open the editor using the descriptor passed
			IEditorPart part = internalOpen(resource, editorDescriptor);
			return part;
			
		}
	}

	private IEditorPart internalOpen(Object resource, IEditorDescriptor editorDescriptor) throws Exception{
		
		//check that the resource is a local file
		if (!(resource instanceof IFile)){
			
			//if not throw exception
			throw new EditorOpenerException(NLS.bind(UIActionsResources.LocalEditorOpener_InvalidType, new String[]{resource.getClass().getName()}),
											ActionsPlugin.getDefault().getBundle().getSymbolicName(),
											1);
		}else{
			
		
			// isLargeFile returns true when opening should go ahead: the warning is turned off,
			// the file is under the threshold, its size cannot be read, or the user answers Yes.
			// Only a No stops the open, which then returns null.
			boolean userConfirmsToOpen = isLargeFile((IFile)resource);
			if(userConfirmsToOpen){
	    		IFile file = (IFile) resource;
		    		// If the validator refuses WRITE for this editor's OPEN operation, the
		    		// original file gets the browse-only session flag before any editor is
		    		// created.
		    		boolean isFileMarkedReadOnly = 
		    			!FileOperationValidator.getInstance().checkOperationWithExceptionHandling(
						EditorOpenerOperationType.getInstance(editorDescriptor.getId(), EditorOpenerOperationType.Operation.OPEN), 
						FileOperation.WRITE, file);
		    		if (isFileMarkedReadOnly) {
						//If the above fails, set BROWSE_ONLY flag ON for that file.
		    			PBResourceUtils.setSessionProperty((IResource) resource, "com.ibm.ftt.lpex.systemz.BrowseRequest", "ON");
					}
	    		IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	    		if (win != null){
	    			IWorkbenchPage page = win.getActivePage();
	    			if (page != null){
	    				//check the content type of the file based on the Team properties
	    				if (getTeamProp(file, ITeamProxy.PROPERTY_KEY.CONTENT_TYPE.toString()).equalsIgnoreCase(BINARY)) {
	    					//Get the path
	    					IPath path = file.getFullPath();
	    					//Get the file in the cache folder
	    					IFile cFile = CacheManagerLocalEdit.getFile("RTC", path);
	    					//Try to get a reference to the Editor that has already opened
	    					IEditorReference[] editorReferences = page.getEditorReferences();
	    					// Binary files are edited through a cache copy, so an open editor is
	    					// found by comparing its file's OS path with the cache file's path. A
	    					// match counts only if the cache file exists.
	    					for(int i=0;i<editorReferences.length;i++) {
	    						IEditorInput editorInput = editorReferences[i].getEditorInput();
	    						IFile fFile = ResourceUtil.getFile(editorInput);
	    						if (fFile != null) {
	    							Trace.trace(this,"com.ibm.ftt.resources.core", 1,"LocalEditorOpener#internalOpen - main file location:"+file.getLocation().toOSString());
	    							Trace.trace(this,"com.ibm.ftt.resources.core", 1,"LocalEditorOpener#internalOpen - cached file location:"+cFile.getLocation().toOSString());
	    							if(cFile.exists() && cFile.getLocation().toOSString().equals(fFile.getLocation().toOSString())) {
	    								//The Editor has already been initialized so just bring it to the front
	    								return IDE.openEditor(page, fFile, editorDescriptor.getId());
	    							}
	    						}
	    					}
	    					//Check that we have the necessary info from the Team properties
	    					String encoding = getTeamProp(file, ITeamProxy.PROPERTY_KEY.ENCODING.toString());
	    					String lrecl = getTeamProp(file, ITeamProxy.PROPERTY_KEY.LRECL.toString());
	    					boolean isGoodProperties = true;
	    					// When encoding or LRECL is missing, the user is warned and only the
	    					// missing value is replaced with a default. The copy is then opened
	    					// browse-only because its attributes are not from the team properties.
	    					if (encoding.isEmpty() || lrecl.isEmpty()){
	    						isGoodProperties = false;
	    						//Open a message dialog that the user may not have specified the correct properties
	    						MessageDialog.openWarning(PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
			    						UIActionsResources.MVSEditorOpener_OpenMessageTitle, 
			    						UIActionsResources.OpenBinaryMissingAttributes);
	    						if (encoding.isEmpty())
	    							encoding = "IBM-037";
	    						if (lrecl.isEmpty())
	    							lrecl = "80";
	    					}
	    					//Create a new cached Binary file
	    					LocalEditCacheFile cacheFile = new LocalEditCacheFile(file, encoding, lrecl);
	    					IFile cacheIFile = cacheFile.getFile(null);
	    					//Let the Editor know that the Cache file should be browse only
	    					if (!isGoodProperties) {
		    					PBResourceUtils.setSessionProperty(cacheIFile, "com.ibm.ftt.lpex.systemz.BrowseRequest", "ON");
	    					}
	    					//If there is a non-zero Lrecl then we want to treat it as fixed so we get the possibility of a fixed format
	    					cacheIFile.setPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_RECFM,"F");
	    					cacheIFile.setPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_LRECL, lrecl);
	    					cacheIFile.setPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_SOURCEENCODING, encoding);
	    					cacheIFile.setPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_CHARSUBS, "0x0d 0x240d 0x25 0x240a 0x15 0x2424");
	    	
	    					//Open the editor with the cached file
	    					IEditorPart ed = IDE.openEditor(page, cacheIFile, editorDescriptor.getId());
	    					//keep a reference to the editor
	    					cacheFile.setEditor(ed);
	    					return ed;
	    				}
	    				//Open non-binary editor as normal
	    				return IDE.openEditor(page, file, editorDescriptor.getId());
	    			}
	    		}
			}
			// Reached when the user declines a large file or there is no active workbench window
			// or page.
			return null;
		}
	}

	/**
	 * Returns the team property
	 * @param resource the resource to read the property from
	 * @param name the property name
	 * @return the property value, or an empty string if it is not set
	 */
	private String getTeamProp(IResource resource, String name) {
		// An unset property and a CoreException both give an empty string, so callers use isEmpty
		// and equals without null checks.
		String propertyValue = "";
		QualifiedName key = new QualifiedName("com.ibm.ftt.common.team.integration", name);
		try {
			propertyValue = resource.getPersistentProperty(key);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,"Error getting property " + name,"com.ibm.ftt.ui.actions",e);
		}
		if (propertyValue==null)
			propertyValue="";
		return propertyValue;
	}
	
	/*
	 * Browse the resource into an editor.
	 */
	@Override
	public IEditorPart browse(Object resource) throws Exception{
		if (resource instanceof IResource) {
			// The browse flag is set before delegating to open. A non-resource argument still
			// reaches open, which rejects it with an EditorOpenerException.
			PBResourceUtils.setSessionProperty((IResource) resource, "com.ibm.ftt.lpex.systemz.BrowseRequest", "ON");
		}
		return open(resource);
	}
	
	@Override
	public IEditorPart gotoLine(Object resource, int lineNumber, int charStart, int charEnd) throws Exception{
		if(!(resource instanceof IFile)){
			throw new EditorOpenerException(NLS.bind(UIActionsResources.LocalEditorOpener_InvalidType, new String[]{resource.getClass().getName()}),
											ActionsPlugin.getDefault().getBundle().getSymbolicName(),
											1);
		}
		return super.gotoLine(resource, lineNumber, charStart, charEnd);
	}
	
	@Override
	protected IFile getIFile(Object resource) {
		// The cast throws ClassCastException for anything that is not an IFile. gotoLine checks
		// the type before calling the superclass.
		return (IFile) resource;
	}
	
	public boolean showOpenWarning(){
		IPreferenceStore prefstore = CorePlugin.getDefault().getPreferenceStore();
		return prefstore.getBoolean("com.ibm.ftt.core.show.fileopen.warning");
	}
	
	public int getMaxFileSize(){
		IPreferenceStore prefstore = CorePlugin.getDefault().getPreferenceStore();
		return prefstore.getInt("com.ibm.ftt.core.max.filesize.threshold");
	}
	
	public boolean isLargeFile(IFile resource){
		String memName = null;
		long count = 0;
		final int THOUSAND = 1000;
		if(showOpenWarning()){
			try {
				IFileStore efsFileStore = EFS.getStore(resource.getLocationURI());
				IFileInfo info = efsFileStore.fetchInfo();
				
				count = info.getLength();
				// The preference is in thousands of bytes. A setting of 500 gives 500,000, and a
				// 750,000-byte file then triggers the warning, which shows 750.
				int maxfilesize = this.getMaxFileSize() * THOUSAND;
				if (count > maxfilesize) {
					memName = resource.getName();
				}
				
				if(memName == null){
					return true;
				}
				
				MessageDialog dialog = new OptionalMessageDialog(
						getShell(),
						ZOSResourcesResources.FILE_OPEN_WARNING_TITLE,
						null,
						NLS.bind(ZOSResourcesResources.LOCAL_FILE_OPEN_WARNING_MESSAGE, new Object[] {memName, count / THOUSAND}),
						MessageDialog.WARNING, new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, 1);
			
		           int result = dialog.open();
		         
		           if(result==0){
		        	   // The "don't show again" choice is saved only when the user confirms with
		        	   // Yes.
		        	   if(((OptionalMessageDialog)dialog).isDontShowAgain()){
		        		   IPreferenceStore prefstore = CorePlugin.getDefault().getPreferenceStore();
		        		   prefstore.setValue("com.ibm.ftt.core.show.fileopen.warning", false);
		        	   }		    
		        	   return true;
		           }else{
		        	   return false;
		           }
			}
			catch (CoreException ce) {
				// If the size cannot be fetched, the file is opened without a warning.
				Trace.trace(this,"com.ibm.ftt.resources.core", 0,"LocalEditorOpener#isLargeFile - Exception in trying to fetch info to get the file size.",ce);
				return true;
			}
		}
		return true;
	}
	
    protected Shell getShell()
    {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    }
    
    @Override
    public IEditorPart view(Object resource) throws Exception{
		if(resource instanceof IResource){
			// The view flag is set the same way as the browse flag, then the normal open path
			// runs.
			PBResourceUtils.setSessionProperty((IResource) resource, "com.ibm.ftt.lpex.systemz.ViewRequest", "ON");
		}
		
		return open(resource);
	}
}
