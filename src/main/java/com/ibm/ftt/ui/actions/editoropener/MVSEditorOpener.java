/*
 * Opens host MVS data sets and members in workbench editors for edit, view, open-with and browse.
 * Subclasses supply three lookups: the remote file, the editor object and the editable remote
 * object. Each entry point runs the same chain: operation validation, a zero block size check, a
 * size prompt and a long-line prompt that both set the shared fileOpenPolicy field, download of
 * the local copy, locking through LockManager, and the editor open under the chosen policy.
 * Read-only, browse and view states live as session properties on the local IFile, and read-only
 * editors get an F5 listener that refetches the host contents. Team-shared status is cached in
 * sharedResourcesTemporaryMap, and the shadow map entry is removed while an editor opens; finally
 * blocks restore both.
 */
package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamRepositoryResolver;
import com.ibm.ftt.common.team.integration.TeamIntegrationPlugin;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.impl.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.EditorOpenerOperationType;
import com.ibm.ftt.resources.core.operationtypes.EditorOpenerOperationType.Operation;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.IVsamDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.ILockingConstants;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSet;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.actions.dialogs.LockOwnerWarningDialog;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.OptionalPropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;
import com.ibm.ftt.ui.utils.OptionalMessageDialog;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.history.SystemEditHistory;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.EditorSelectionDialog;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.part.FileEditorInput;
import org.osgi.framework.Bundle;

/**
 * Subclasses decide how a selected object maps to its IZOSResource, editor object and editable
 * remote object, and the rest of the class works through those abstract methods. The implemented
 * interfaces supply the lock result constants, such as LOCK_OBTAINED and LOCKED_BY_OTHER, that
 * lockImpl tests.
 */
public abstract class MVSEditorOpener 
		extends AbstractEditorOpener
		implements ILockingConstants, IMVSConstants {
	

    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Runnable wrapper so that isExternalEditor can show an information dialog through
	 * Display.syncExec, which runs it on the UI thread and waits for it to finish.
	 */
	private static class ShowInfoMessage implements Runnable{
		private String title = null;
		private String message = null;
		public ShowInfoMessage(String title, String message){
			this.title = title;
			this.message = message;
		}
		@Override
		public void run() {
			// Parents the dialog on the active workbench window's shell, so a window must be
			// active when this runs.
			MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					title, message);

		}
	}
	
	/**
	 * Bundle ids; checkDataEditorAvailability looks up IDZ_PRODUCT to decide whether the data
	 * editor can be offered.
	 */
	protected static final String IDZ_PRODUCT = "com.ibm.rational.developer.systemz.product";//$NON-NLS-1$
	protected static final String OEM_PRODUCT = "com.ibm.rational.developer.systemz.oem.product";//$NON-NLS-1$
	protected static final String DEBUG_PRODUCT = "com.ibm.zdebug.product";//$NON-NLS-1$
	protected static final String ZOD_PRODUCT = "com.ibm.zod.product";//$NON-NLS-1$
	
	
	/**
	 * isWebBrowser compares against this id ignoring case. A descriptor with this id makes
	 * validateWrite return false and sends open into its immediate-unlock branch.
	 */
	private final String BROWSER_SUPPORT_ID = "org.eclipse.ui.browser.editorSupport";//$NON-NLS-1$

	/**
	 * Keyed by the selected resource object. open, view and open-with store the team-shared flag
	 * here just before opening the editor and remove it in their finally blocks. isShared reads it
	 * and returns false for any key that has no entry.
	 */
	private HashMap<Object,Boolean> sharedResourcesTemporaryMap = new HashMap<Object, Boolean>(); // For caching between validate and open
	
	/**
	 * Edit entry point. Returns null when a check or prompt stops the open, returns the editor
	 * part (which can be null) once the open is attempted, and throws EditorOpenerException when
	 * no editable remote object is found. A writable open takes a host lock, and each later exit
	 * either passes that lock to the editor through setLockPart or releases it.
	 */
	@Override
	public IEditorPart open(Object resource) throws Exception {

		boolean userConfirmsToOpen;
		
		// The default editor drives validation, the long-line check and the read-only flag
		// handling below.
		IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);
		boolean isReadOnly = false;
		
		// checkLockStatus is false here, so sequential data sets get no lock probe at this point;
		// the real lock is taken further down.
		if (!validateRead(resource, descriptor, Operation.OPEN, false))
    	    return null;
		
		IMVSResource mRsc = null;
		
		// For any other resource type mRsc stays null. The block size and VSAM tests then fail
		// their instanceof checks, and the sequential data set test in the lock branch is false.
		if (resource instanceof MVSFileResource) {
			IZOSResource zRsc = ((MVSFileResource)resource).getZOSResource();
			mRsc = ((ZOSResource)zRsc).getMvsResource();
		} else if (resource instanceof IAbstractResource && ((IAbstractResource)resource).isLogical()) {
			ZOSResource zRsc = (ZOSResource)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
			mRsc = zRsc.getMvsResource();
		}

        // A data set whose block size string is "0" is refused with an error dialog before any
        // download or lock.
        if(mRsc instanceof IDataSet && "0".equalsIgnoreCase(((IDataSet)mRsc).getBlksize())) {
        	MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
        			UIActionsResources.MVSEditorOpener_OpenMessageTitle,
        			UIActionsResources.MVSEditorOpener_CouldNotOpenInvalidBlockSize);
        	return null;
        }
		
		// Whatever makes validateWrite refuse a write (browser, external editor, validator,
		// undefined record format, team read-only), the result is a read-only open, not a refusal.
		isReadOnly = !validateWrite(resource, descriptor, Operation.OPEN);

		IZOSResource remoteFile = getRemoteFile(resource);

		// isLargeFile returns false only when the user cancels its dialog. Otherwise it has set
		// fileOpenPolicy, which the branches below read.
		userConfirmsToOpen = isLargeFile(remoteFile);	    
		if (!userConfirmsToOpen) {
			return null;
		}			
				
		// VSAM data sets stop here, after the size prompt but before any download or lock.
		if(mRsc instanceof IVsamDataSet) {
			return null;
		}
		
		// The returned IFile is discarded. The call fetches the host contents into the local
		// resource, using getFileWithLock when isReadOnly is false; the file is read back from the
		// MVS resource below.
		getIFile(resource, isReadOnly);
		
		ISystemEditableRemoteObject editable = getEditableRemoteObject(resource, descriptor);
		if( editable != null ){
			
			IFile file = ((ZOSResource)getRemoteFile(resource)).getMvsResource().getLocalResource();
			
			// With the external editor policy nothing is saved back through this path, so the open
			// is forced read-only and no lock is requested.
			if (this.fileOpenPolicy == FILE_OPEN_POLICY.USE_EXTERNAL_EDITOR) {
				isReadOnly = true;
			}
			
			if (!isReadOnly) {
				// If the lock fails, a sequential data set is not opened at all, while any other
				// type falls back to a read-only open.
				boolean lockResult = lock(file);
				if (!lockResult) {
					// sequential dataset - cannot open assuming default action is return - may want to log
					if (mRsc instanceof ISequentialDataSet) {
						return null;
					}
					else {
						isReadOnly = true;
					}
				}	
			}
			
			// If the user cancels the long-line prompt, the lock just taken must be released, or
			// the host copy would stay locked with no editor holding it.
			if (!longLinesLpexCheck(file, remoteFile, descriptor)) {
				if (!isReadOnly) {
					LockManager.INSTANCE.unlock(this, file);
				}
				return null;
			}
			
			
			// The team-shared flag is cached for isShared, and then the shadow map entry is
			// removed. The finally block restores the shadow entry and drops the cached flag
			// whatever the outcome.
			boolean shared = false;
			ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
			if(teamResolver!=null){
				shared = teamResolver.isShared(resource);
			}
			sharedResourcesTemporaryMap.put(resource, shared);
			ShadowInfo si = disableShadowListener(resource);
			try{
				try {
					IEditorPart editor = null;
					// The data editor policy opens the formatted data editor on the local file by
					// its id. The remote path property is set on the local resource first.
					if (fileOpenPolicy == FILE_OPEN_POLICY.USE_DATA_EDITOR) {
						IPath path = remoteFile.getFullPath();
						SystemIFileProperties properties = new SystemIFileProperties(mRsc.getLocalResource());
						properties.setRemoteFilePath(path.toString());
				    	editor = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
				    			file, "com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor"); //$NON-NLS-1$
				    	SystemEditHistory.getInstance().addHistory(resource);
					}
					else if (fileOpenPolicy == FILE_OPEN_POLICY.USE_EXTERNAL_EDITOR) {
						IPath path = remoteFile.getFullPath();
						SystemIFileProperties properties = new SystemIFileProperties(mRsc.getLocalResource());
						properties.setRemoteFilePath(path.toString());
			
						// For a remote name with extension exe the user picks an editor, and only
						// an external one is launched through WorkbenchPage. editor stays null on
						// this path, so no lock part is set and no F5 listener is added.
						if (path.getFileExtension() != null && path.getFileExtension().equalsIgnoreCase("exe")) //$NON-NLS-1$
						{
							// prompt for available external editor
							EditorSelectionDialog esd = new EditorSelectionDialog(getShell());
							esd.setFileName(remoteFile.getName());
							if(esd.open() == Window.OK) {
								IEditorDescriptor desc = esd.getSelectedEditor();
								if(desc.isOpenExternal()) {
							        ((WorkbenchPage)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()).
							        openEditorFromDescriptor(new FileEditorInput(file), desc, true, null);
								}
							}
						}
						else
							editor = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
									file, "org.eclipse.ui.systemExternalEditor"); //$NON-NLS-1$
						SystemEditHistory.getInstance().addHistory(resource);
					}
					else {
						// With the default policy, the browse session flag, plus the file
						// attribute for editor ids outside the tested prefix, is set to match
						// isReadOnly before editable.open runs.
						if (isReadOnly) 
							setFileReadOnly(file, descriptor.getId());
						else 
							clearFileReadOnly(file, descriptor.getId());

						editable.open(getShell(), isReadOnly);

						editor = editable.getEditorPart();
						// If no editor part opened, nothing holds the lock, so it is released at
						// once.
						if (editor == null) {
							LockManager.INSTANCE.unlock(this, file);
						}
					}
					// An opened editor is either read-only, in which case the lock is dropped, or
					// writable, in which case the lock on the remote path is passed to the editor
					// part through setLockPart.
					if (editor != null) {
						// isFileReadOnly reads the browse session flag, not the local isReadOnly
						// variable, so the flag set before editable.open decides which branch
						// runs.
						if (isFileReadOnly(file)) {	
							LockManager.INSTANCE.unlock(this, file);
							// reload the read-only contents from the host on F5
							Object controlClass = editor.getAdapter(Control.class);
							// Final copies for the listener, because an anonymous class can only
							// read effectively final locals.
							final IMVSResource frsc = mRsc;
							final Object feditObject = editable;
							final IFile oldFile = file;
							final String feditorId = descriptor.getId();
							if (controlClass instanceof StyledText) {
								final StyledText textWidget = (StyledText)controlClass;
								textWidget.addListener(SWT.KeyUp, new Listener() {
									public void handleEvent(Event e) {
										// F5 in the text widget refetches the host contents only
										// while the subsystem is connected. The scroll position
										// and caret are saved first and reapplied after the editor
										// reopens on the refreshed file.
										if (e.keyCode == SWT.F5) {
											IMVSFileSystem fs = (IMVSFileSystem)frsc.getMVSFileSystem();
											if (fs.getSubSystem().isConnected()) {
												int top = textWidget.getTopIndex();
												int offset = textWidget.getCaretOffset();
												// The local file is made writable so the fetch can
												// overwrite it. It is made read-only again after a
												// successful fetch, and also when the fetch returns
												// nothing.
												oldFile.setReadOnly(false);
												IFile updatedFile = null;
												try {
													updatedFile = ((AbstractMVSResource)frsc).getFile(null, feditObject, true);
													oldFile.setReadOnly(true);
												} catch (RemoteFileException e1) {            		
													LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#processOpen(ZOSResource,Object,String): Could not retrieve file contents for "+frsc.getFullName(), "com.ibm.ftt.ui.actions", e1);  //$NON-NLS-1$ //$NON-NLS-2$
												} catch (InterruptedException e1) {
													LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#processOpen(ZOSResource,Object,String): Could not retrieve file contents for "+frsc.getFullName(), "com.ibm.ftt.ui.actions", e1);  //$NON-NLS-1$ //$NON-NLS-2$
												}
												if (updatedFile == null) {
													oldFile.setReadOnly(true);
													return;
												}
												IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
												IWorkbenchPage page = dw.getActivePage();
												try {
													IDE.openEditor(page, updatedFile, feditorId);
													textWidget.setTopIndex(top);
													textWidget.setCaretOffset(offset);
												} catch (PartInitException e1) {
													// If the editor cannot reopen, the browse flag and
													// file attribute are cleared on the updated file.
													clearFileReadOnly(updatedFile, feditorId);
												} 
											}
										}
									}
								});
								
							}
						}
						else 
							LockManager.INSTANCE.setLockPart(PBResourceMvsUtils.getRemotePath(file), this, editor);
					} 
					else if(descriptor!=null && isWebBrowser(descriptor.getId())){
						// this is a browser
						// we opened nothing actually so we should unlock immediately
						LockManager.INSTANCE.unlock(this, file);
						// A browser descriptor opens no editor part, so the lock and the read-only
						// markers are removed straight away.
						clearFileReadOnly(file, descriptor.getId());
					}
					return editor;
				} catch (Exception e) {
					// On any failure the lock is released before the exception is rethrown to the
					// caller.
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSEditorOpener#open(Object): could not open editable", "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
					LockManager.INSTANCE.unlock(this, file);
					throw e;
				} // end of try/catch
			}finally{
				// if shadow file listener was enabled
				// set it back
				enableShadowListener(si);
				sharedResourcesTemporaryMap.remove(resource);
				// Resetting to CONTINUE makes the next call start from the default. isLargeFile
				// leaves the field unchanged when its dialog returns a value other than 0, 1 or 2.
				this.fileOpenPolicy = FILE_OPEN_POLICY.CONTINUE;
			}
		}
		
		// Reached only when getEditableRemoteObject returned null; the message names the resource
		// and its class.
		throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditable,resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", IStatus.ERROR); //$NON-NLS-1$
	}
	
	/**
	 * View entry point. Validation adds a lock probe on sequential data sets, the local copy is
	 * fetched read-only and flagged view-only, and no lock is held while the editor is open.
	 */
	@Override
	public IEditorPart view(Object resource) throws Exception {

		boolean userConfirmsToOpen;
		IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);
		boolean isReadOnly = false;
		// checkLockStatus true makes validateRead lock and then unlock a sequential data set, so
		// one locked elsewhere is refused before download.
		if (!validateRead(resource, descriptor, Operation.OPEN, true))
    	    return null;
		isReadOnly = !validateWrite(resource, descriptor, Operation.OPEN);
		
		IZOSResource remoteFile = getRemoteFile(resource);
        // Here the MVS resource comes from getRemoteFile for every resource type, unlike
        // open(Object), which resolves it per type.
        IMVSResource rsc = ((ZOSResource)remoteFile).getMvsResource();
        
        if(rsc instanceof IDataSet && "0".equalsIgnoreCase(((IDataSet)rsc).getBlksize())) {
        	MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
        			UIActionsResources.MVSEditorOpener_OpenMessageTitle,
        			UIActionsResources.MVSEditorOpener_CouldNotOpenInvalidBlockSize);
        	return null;
        }

		userConfirmsToOpen = isLargeFile(remoteFile);
				
		if (!userConfirmsToOpen) {
			return null;
		}			
		
		ISystemEditableRemoteObject editable = getEditableRemoteObject(resource, descriptor);
		
		if( editable != null ){
			boolean shared = false;
			ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
			if(teamResolver!=null){
				shared = teamResolver.isShared(resource);
			}
			// Same shared-flag caching and shadow entry removal as in open, undone in the finally
			// block below.
			sharedResourcesTemporaryMap.put(resource, shared);
			ShadowInfo si = disableShadowListener(resource);
			try{			
				try {
					// getIFile with true fetches through getFile, not getFileWithLock. The
					// view-only flag set on the result is read back by isFileViewOnly, which makes
					// processOpen skip locking for this file.
					setViewOnly(getIFile(resource,true));
					IFile file = rsc.getLocalResource();
					
					// If the user cancels the long-line prompt, null is returned; the unlock runs
					// only when write validation passed.
					if (!longLinesLpexCheck(file, remoteFile, descriptor)) {
						if (!isReadOnly) {					
							LockManager.INSTANCE.unlock(this, file);
						}
						return null;
					}

					IEditorPart editor = null;

					// The policy branches match open, except that no history entry is added.
					if (fileOpenPolicy == FILE_OPEN_POLICY.USE_DATA_EDITOR) {
						IPath path = remoteFile.getFullPath();
						SystemIFileProperties properties = new SystemIFileProperties(rsc.getLocalResource());
						properties.setRemoteFilePath(path.toString());
				    	editor = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
				    			file, "com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor"); //$NON-NLS-1$
					}
					else if (fileOpenPolicy == FILE_OPEN_POLICY.USE_EXTERNAL_EDITOR) {
						IPath path = remoteFile.getFullPath();
						SystemIFileProperties properties = new SystemIFileProperties(rsc.getLocalResource());
						properties.setRemoteFilePath(path.toString());
			
						if (path.getFileExtension() != null && path.getFileExtension().equalsIgnoreCase("exe")) //$NON-NLS-1$
						{
							// prompt for available external editor
							EditorSelectionDialog esd = new EditorSelectionDialog(getShell());
							esd.setFileName(remoteFile.getName());
							if(esd.open() == Window.OK) {
								IEditorDescriptor desc = esd.getSelectedEditor();
								if(desc.isOpenExternal()) {
							        ((WorkbenchPage)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()).
							        openEditorFromDescriptor(new FileEditorInput(file), desc, true, null);
								}
							}
						}
						else
							editor = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
									file, "org.eclipse.ui.systemExternalEditor"); //$NON-NLS-1$
					}
					else {
						// isReadOnly from validateWrite is passed through; the view-only flag set
						// above is separate from the browse flag.
						editable.open(getShell(), isReadOnly);

						editor = editable.getEditorPart();
					}
					return editor;
					// since we didn't lock our shared file during view - we do not need to unlock it here
				} catch (Exception e) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSEditorOpener#view(Object): could not open editable", "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
					throw e;
				} // end of try/catch
			}finally{
				// if shadow file listener was enabled
				// set it back
				enableShadowListener(si);
				sharedResourcesTemporaryMap.remove(resource);
			}
		}
		
		throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditable,resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", IStatus.ERROR); //$NON-NLS-1$
	}

	
	/**
	 * Open-with entry point. It follows open(Object) but uses the chosen descriptor, and it
	 * records that descriptor as the file's default editor before opening. It adds no F5 listener.
	 */
	@Override
	public IEditorPart open(Object resource, IEditorDescriptor editorDescriptor) throws Exception {
		boolean userConfirmsToOpen;
		boolean isReadOnly = false;
		// Operation.OPEN_WITH lets the validator judge the chosen editor id instead of the default
		// one.
		if (!validateRead(resource, editorDescriptor, Operation.OPEN_WITH, false))
    	    return null;
		isReadOnly = !validateWrite(resource, editorDescriptor, Operation.OPEN_WITH);
		
		IZOSResource remoteFile = getRemoteFile(resource);
        IMVSResource rsc = ((ZOSResource)remoteFile).getMvsResource();
        
        if(rsc instanceof IDataSet && "0".equalsIgnoreCase(((IDataSet)rsc).getBlksize())) {
        	MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
        			UIActionsResources.MVSEditorOpener_OpenMessageTitle,
        			UIActionsResources.MVSEditorOpener_CouldNotOpenInvalidBlockSize);
        	return null;
        }

		userConfirmsToOpen = isLargeFile(remoteFile);		
		if (!userConfirmsToOpen) {
			return null;
		}			
		
		// The fetch, locked when writable, makes the local file exist before the default editor is
		// recorded on it.
		getIFile(resource, isReadOnly);
		IFile file = ((ZOSResource)getRemoteFile(resource)).getMvsResource().getLocalResource();
		// The properties object is built and not kept.
		new SystemIFileProperties(file);		
		// getIFile is called again, and IDE.setDefaultEditor records the chosen editor id on its
		// result.
		IDE.setDefaultEditor(getIFile(resource,isReadOnly),editorDescriptor.getId());
		
		ISystemEditableRemoteObject editable = getEditableRemoteObject(resource, editorDescriptor);
		
		if( editable != null ){			
			if (this.fileOpenPolicy == FILE_OPEN_POLICY.USE_EXTERNAL_EDITOR) {
				isReadOnly = true;
			}
			
			if (!isReadOnly) {
				// Same lock rule as open: a sequential data set that cannot be locked is not
				// opened, and other types become read-only.
				boolean lockResult = lock(file);
				if (!lockResult) {
					// sequential dataset - cannot open assuming default action is return - may want to log
					if (rsc instanceof ISequentialDataSet) {
						return null;
					}
					else {
						isReadOnly = true;
					}
				}	
			}
			
			// If the user cancels the long-line prompt, the lock taken above is released.
			if (!longLinesLpexCheck(file, remoteFile, editorDescriptor)) {
				if (!isReadOnly) {
					LockManager.INSTANCE.unlock(this, file);
				}
				return null;
			}			
			
			boolean shared = false;
			ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
			if(teamResolver!=null){
				shared = teamResolver.isShared(resource);
			}
			sharedResourcesTemporaryMap.put(resource, shared);
			// The shadow entry is removed for the open and put back in the finally block.
			ShadowInfo si = disableShadowListener(resource);
			try{
				try {
					IEditorPart editor = null;
					if (fileOpenPolicy == FILE_OPEN_POLICY.USE_DATA_EDITOR) {
						IPath path = remoteFile.getFullPath();
						SystemIFileProperties properties = new SystemIFileProperties(rsc.getLocalResource());
						properties.setRemoteFilePath(path.toString());
				    	editor = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
				    			file, "com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor"); //$NON-NLS-1$
				    	SystemEditHistory.getInstance().addHistory(resource);
					}
					else if (fileOpenPolicy == FILE_OPEN_POLICY.USE_EXTERNAL_EDITOR) {
						IPath path = remoteFile.getFullPath();
						SystemIFileProperties properties = new SystemIFileProperties(rsc.getLocalResource());
						properties.setRemoteFilePath(path.toString());
			
						if (path.getFileExtension() != null && path.getFileExtension().equalsIgnoreCase("exe")) //$NON-NLS-1$
						{
							// prompt for available external editor
							EditorSelectionDialog esd = new EditorSelectionDialog(getShell());
							esd.setFileName(remoteFile.getName());
							if(esd.open() == Window.OK) {
								IEditorDescriptor desc = esd.getSelectedEditor();
								if(desc.isOpenExternal()) {
							        ((WorkbenchPage)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()).
							        openEditorFromDescriptor(new FileEditorInput(file), desc, true, null);
								}
							}
						}
						else
							editor = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
									file, "org.eclipse.ui.systemExternalEditor"); //$NON-NLS-1$
						SystemEditHistory.getInstance().addHistory(resource);
					}
					else {
						// With the default policy the editable object opens directly; no browse
						// flag is set on this path.
						editable.open(getShell(), isReadOnly);
						editor = editable.getEditorPart();
						if (editor == null) {
							LockManager.INSTANCE.unlock(this, file);
						}
					}
					// A flagged read-only file gives up its lock; otherwise the lock moves to the
					// editor part.
					if (editor != null) {
						if (isFileReadOnly(file)) {	
							LockManager.INSTANCE.unlock(this, file);
						}
						else
							LockManager.INSTANCE.setLockPart(PBResourceMvsUtils.getRemotePath(file), this, editor);
					} // end if getEditorPart != null
					return editor;
				} catch (Exception e) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSEditorOpener#open(Object): could not open editable", "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
					LockManager.INSTANCE.unlock(this, file);
					throw e;
				} // end of try/catch
			}finally{
				// if shadow file listener was enabled
				// set it back
				enableShadowListener(si);
				sharedResourcesTemporaryMap.remove(resource);
				this.fileOpenPolicy = FILE_OPEN_POLICY.CONTINUE;   
			}
		}
		
		throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditable,resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", IStatus.ERROR); //$NON-NLS-1$
	}


	/**
	 * Browse entry point. Throws EditorOpenerException when the remote file or the editor object
	 * is missing. Otherwise it runs the size prompt, the browse validation and the missing
	 * property group check, then calls processOpen with browse true.
	 */
	@Override
	public IEditorPart browse(Object resource) throws Exception {

		IZOSResource remoteFile = getRemoteFile(resource);
		if (remoteFile == null) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#browse(Object): Could not retrieve remote file object, ZOSResource for "+resource, "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile,resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", IStatus.ERROR); //$NON-NLS-1$
		}
		
		boolean userConfirmsToOpen = isLargeFile(remoteFile);
	    if (!userConfirmsToOpen) {
	    	return null;
	    }			
		
	
		Object editorObject = getEditorObject(resource);
		
		if (editorObject == null) { // no editor object - cannot browse
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#browse(Object): Could not retrieve editor object for "+remoteFile.getResourceIdentifier().getFullNameString(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject,resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", IStatus.ERROR); //$NON-NLS-1$
		}

		// validateBrowse always validates against the single editor id it names, not the
		// resource's default editor, and probes the lock of sequential data sets.
		if (!validateBrowse(resource)) {
			return null;
		}
		IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);
		// false means the property group dialog ended with the cancel-open choice, so nothing
		// opens.
		boolean userSelectedOpenInWarningDialog = canOpenWithMissingPropertyGroup(resource);
		if(userSelectedOpenInWarningDialog){
			return processOpen(remoteFile, editorObject, descriptor, true);
		} 
		return null;
		
	}


	/**
	 * Browse is refused when there is no remote file, when a data set is migrated or on an offline
	 * volume, and for binary resources. Undefined record format resources are still allowed when
	 * isMinerSince("8.0.3") is true.
	 */
	@Override
	public boolean canBrowse(Object resource) {
		IZOSResource remoteFile = getRemoteFile(resource);
		if (remoteFile == null) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#browse(Object): Could not retrieve remote file object, ZOSResource for "+resource, "com.ibm.ftt.ui.actions");//$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		if(remoteFile instanceof IZOSDataSet){
			IZOSDataSet dataSet = (IZOSDataSet)remoteFile;
			if(dataSet.isMigrated() || dataSet.isOfflineVolume())
			{
				return false;
			}
		}
		IMVSResource mvsRes = ((ZOSResource)remoteFile).getMvsResource();
		if (mvsRes.isBinary() && !(mvsRes.isUndefinedRecord() && mvsRes.isMinerSince("8.0.3"))) {//$NON-NLS-1$
			return false;
		}
		return true;
	}

	/**
	 * Opens the fetched local copy with IDE.openEditor and handles locks according to the browse
	 * flag. Returns null when the remote file is null, the block size is "0", the long-line prompt
	 * is cancelled or a needed lock fails. Otherwise it returns the editor, which stays null when
	 * no workbench window or page is active.
	 */
	protected IEditorPart processOpen(IZOSResource remoteFile, Object editObject, IEditorDescriptor editorDescriptor, boolean browse) throws Exception {		
	
		// if opening a file, say through the Team Files view, we want to add the member to the Recent Files history in the Remote Systems view
		if (remoteFile == null) {
			return null;
		}
		else {
			// The entry is added to the recent files history before any check, so an open that is
			// refused later still appears there.
			addToHistory(remoteFile);
		}
		
		String editorId = null;
		if (editorDescriptor != null)
		    editorId = editorDescriptor.getId();
		// An explicit descriptor wins. A missing descriptor, or one without an id, falls back to
		// the default editor of the remote file.
		if (editorId == null)
		    editorId = EditorUtils.getInstance().getDefaultEditor(remoteFile).getId();
					
		IMVSResource rsc = ((ZOSResource)remoteFile).getMvsResource();
        
        if(rsc instanceof IDataSet && "0".equalsIgnoreCase(((IDataSet)rsc).getBlksize())) {
        	MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
        			UIActionsResources.MVSEditorOpener_OpenMessageTitle,
        			UIActionsResources.MVSEditorOpener_CouldNotOpenInvalidBlockSize);
        	return null;
        }

		IFile localFile = rsc.getLocalResource();
		
		SystemIFileProperties fileProperties = new SystemIFileProperties(localFile);
		// The timestamp is read and the value discarded.
		fileProperties.getDownloadFileTimeStamp();
		
		IEditorPart editor = null;
		IFile file = null;
		boolean binaryBrowse=false;

		IMVSFileMapping mapping = rsc.getMVSFileMapping();
		try {
			// use text mode instead of binary mode for browse/conversions if undefined.
			if (rsc.isUndefinedRecord()){
				mapping = (IMVSFileMapping) ((MVSFileMapping)mapping).clone();
				mapping.setTransferMode(IMVSFileMapping.TransferMode.TEXT);
				binaryBrowse = true;
			}
			file = ((AbstractMVSResource) rsc).getFile(null, editObject, true, false,binaryBrowse,mapping);		
			}
			
		catch (RemoteFileException e) {            		
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#processOpen(ZOSResource,Object,String): Could not retrieve file contents for "+remoteFile.getResourceIdentifier().getFullNameString(), "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
			// Remote failures are wrapped in EditorOpenerException with the original message; any
			// other exception is logged and rethrown unchanged.
			throw new EditorOpenerException(e.getMessage(), "com.ibm.ftt.ui.actions", IStatus.ERROR, e); //$NON-NLS-1$
		} 
		catch (Exception e) {
			// just rethrow after logging
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#processOpen(ZOSResource,Object,String): Could not retrieve file contents for "+remoteFile.getResourceIdentifier().getFullNameString(), "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
			throw e;
		}
   
		if (file != null) {   
			if (!longLinesLpexCheck(file, remoteFile, editorDescriptor)) {
				return null;
			}
			
			IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (dw != null) {
				IWorkbenchPage page = dw.getActivePage();
				if (page != null) {
					try {
						IPath path = remoteFile.getFullPath();
						SystemIFileProperties properties = new SystemIFileProperties(file);
						properties.setRemoteFilePath(path.toString());
						
						boolean lockSuccess = false;
						
						// Browse flags the file read-only before opening. Only sequential data
						// sets are locked, and only when the preference is on; a failed lock there
						// cancels the browse.
						if (browse) {
							setFileReadOnly(file, editorId);
							// sequential datasets are only locked on browse when the preference is set.
							IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
							final boolean lockSequentialDatasetsInBrowse = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.lock.sequential.datasets.in.browse"); //$NON-NLS-1$
							if (lockSequentialDatasetsInBrowse && rsc instanceof ISequentialDataSet) {
								lockSuccess = lock(file);
								if (!lockSuccess) {
									return null;
								}						
							}
						}
						else {
							// Without browse, a file flagged view-only opens without a lock.
							// Otherwise a failed lock cancels a sequential data set and turns
							// anything else into a read-only open.
							if (!isFileViewOnly(file)) {
								lockSuccess = lock(file);
								if (!lockSuccess) {
									if (rsc instanceof ISequentialDataSet) {
										return null;
									}
									else {
										setFileReadOnly(file,editorId);
									}
								}
							}
						}	
						
		               	editor = IDE.openEditor(page, file, editorId);
		               	
						// With a lock held, the lock either moves to the editor or, if the file
						// ended up flagged read-only, is released; a browse lock always moves to
						// the editor. lockSuccess is false when locking was skipped or failed,
						// which leads to the reload path below.
						if (!browse && lockSuccess) {
							if (editor != null) {	
								if (isFileReadOnly(file)) {	
									LockManager.INSTANCE.unlock(this, file);
								}
								else
									LockManager.INSTANCE.setLockPart(PBResourceMvsUtils.getRemotePath(file), this, editor);
							
							}
							return editor;
						}
						else if (browse && lockSuccess) {
							if (editor != null) { 
								LockManager.INSTANCE.setLockPart(PBResourceMvsUtils.getRemotePath(file), this, editor);
							}
							return editor;
						}
						// Without a lock the editor gets an F5 listener that reloads from the
						// host. An editor whose control is not a StyledText gets no listener and
						// falls through to the final return.
						if (editor != null) {
							// reload the read-only contents from the host on F5
							Object controlClass = editor.getAdapter(Control.class);
							final IMVSResource frsc = rsc;
							final Object feditObject = editObject;
							final boolean fbinaryBrowse = binaryBrowse;
							final IMVSFileMapping fmapping = mapping; 
							final String feditorId = editorId;
							final IFile oldFile = file;
							if (controlClass instanceof StyledText) {
								final StyledText textWidget = (StyledText)controlClass;
								textWidget.addListener(SWT.KeyUp, new Listener() {
									public void handleEvent(Event e) {
										if (e.keyCode == SWT.F5) {
											IMVSFileSystem fs = (IMVSFileSystem)frsc.getMVSFileSystem();
											if (fs.getSubSystem().isConnected()) {
												// The old file is made writable so the fetch can
												// overwrite it. If the fetch yields nothing,
												// setFileReadOnly marks it read-only again and sets
												// the browse flag.
												oldFile.setReadOnly(false);
												int top = textWidget.getTopIndex();
												int offset = textWidget.getCaretOffset();
												IFile updatedFile = null;
												try {
													// The refetch uses the same binaryBrowse flag and
													// mapping as the first fetch, so undefined record
													// data reloads in TEXT mode again.
													updatedFile = ((AbstractMVSResource)frsc).getFile(null, feditObject, 
														true, false, fbinaryBrowse,fmapping);
												} catch (RemoteFileException e1) {            		
													LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#processOpen(ZOSResource,Object,String): Could not retrieve file contents for "+frsc.getFullName(), "com.ibm.ftt.ui.actions", e1);  //$NON-NLS-1$ //$NON-NLS-2$
												} catch (InterruptedException e1) {
													LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#processOpen(ZOSResource,Object,String): Could not retrieve file contents for "+frsc.getFullName(), "com.ibm.ftt.ui.actions", e1);  //$NON-NLS-1$ //$NON-NLS-2$
												}
												if (updatedFile == null) {
													setFileReadOnly(oldFile, feditorId);
													return;
												}
												IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
												IWorkbenchPage page = dw.getActivePage();
												try {
													IDE.openEditor(page, updatedFile, feditorId);
													textWidget.setTopIndex(top);
													textWidget.setCaretOffset(offset);
												} catch (PartInitException e1) {
													clearFileReadOnly(updatedFile, feditorId);
												} 
											}
										}
									}
								});
								return editor;
							}
						} 
					} catch (PartInitException e) {
						// If the editor fails to initialise, a browse clears its read-only
						// markers, any lock on the file is released, and the exception is
						// rethrown.
						if (browse)
		                    clearFileReadOnly(file, editorId);
						LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#processOpen(ZOSResource,Object,String): Could not open editor "+editorId, "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
						LockManager.INSTANCE.unlock(this, file);
						throw e;
					} // end of try/catch
		        }
		    }
		} // end file != null
		return editor;
	}

	/**
	 * Maps a selected object to its host resource. Callers such as browse, canBrowse and
	 * isLargeFile test the result for null.
	 */
	public abstract IZOSResource getRemoteFile(Object resource);
	
	/**
	 * The result is passed to getFile as the edit object; browse refuses to proceed when it is
	 * null.
	 */
	public abstract Object getEditorObject(Object resource);

	/**
	 * Returns an editable remote object only when the element adapts to
	 * ISystemRemoteElementAdapter and that adapter allows editing. Failures while setting local
	 * resource properties are swallowed, so the object is still returned.
	 */
	public ISystemEditableRemoteObject getEditableRemoteObject(Object element){
		if (element instanceof IAdaptable){
			ISystemRemoteElementAdapter adapter = (ISystemRemoteElementAdapter)((IAdaptable)element).getAdapter(ISystemRemoteElementAdapter.class);
			if (adapter.canEdit(element)) {
	
				ISystemEditableRemoteObject editable = adapter.getEditableRemoteObject(element);
				try{	
					editable.setLocalResourceProperties();	
				}catch(Exception e){}
				return editable;		
				
			}	
		}		
		return null;
	}
	
	/**
	 * Used by open, view and open-with; a null result makes each of them throw
	 * EditorOpenerException.
	 */
	public abstract ISystemEditableRemoteObject getEditableRemoteObject(Object resource, IEditorDescriptor editorDescriptor);

	/**
	 * The one-argument form fetches with isReadOnly true, that is through getFile rather than
	 * getFileWithLock.
	 */
	@Override
	protected IFile getIFile(Object resource) throws Exception {		
		return getIFile(resource, true);
	}

	/**
	 * Fetches the host contents into the local IFile. Undefined record format resources use a
	 * TEXT-mode clone of the mapping with binaryBrowse set. Read-only fetches use getFile,
	 * writable ones getFileWithLock. RemoteFileException becomes EditorOpenerException, and
	 * InterruptedException is rethrown.
	 */
	protected IFile getIFile(Object resource, boolean isReadOnly) throws Exception {
		IFile file = null;
		try {
			IMVSResource mRes = ((ZOSResource)getRemoteFile(resource)).getMvsResource();
			Object editObject = getEditorObject(resource);
			IMVSFileMapping mapping = mRes.getMVSFileMapping();
			boolean binaryBrowse = false;
			if (mRes.isUndefinedRecord()) {
				mapping = (IMVSFileMapping) ((MVSFileMapping)mapping).clone();
				mapping.setTransferMode(IMVSFileMapping.TransferMode.TEXT);
				binaryBrowse = true;
			}

			if (isReadOnly) {
				file =  mRes.getFile(null, editObject, true, false, binaryBrowse, mapping);
			} else {
				file =  mRes.getFileWithLock(null, editObject, binaryBrowse, mapping);
			}
		} catch (RemoteFileException e) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSPhysicalReferenceEditorOpener#getIFile(Object): could not retrieve IFile", "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
			throw new EditorOpenerException(e.getMessage(), "com.ibm.ftt.ui.actions", IStatus.ERROR, e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSPhysicalReferenceEditorOpener#getIFile(Object): could not retrieve IFile", "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
			throw e;
		}
		return file;
	}

	/**
	 * Asks FileOperationValidator whether READ is allowed for the editor id and operation; an
	 * InvalidOperationException shows an error dialog and yields false. When checkLockStatus is
	 * set and the remote file is a sequential data set, the result also depends on a lock probe
	 * through validateLockStatus.
	 */
	protected boolean validateRead(Object resource, IEditorDescriptor editorDescriptor, Operation operation, boolean checkLockStatus) {
		boolean result = true;
		String editorId = (editorDescriptor != null)?editorDescriptor.getId():null;
		try {
			result = FileOperationValidator.getInstance().checkOperationWithExceptionHandling(
					EditorOpenerOperationType.getInstance(editorId, operation),
					FileOperation.READ, getValidateTarget(resource));
		} catch (InvalidOperationException e) {
			LogUtil.log(IStatus.ERROR, NLS.bind("*** com.ibm.ftt.ui.actions.editoropener.MVSEditorOpener#open: READ operation is invalid for {0}", resource), "com.ibm.ftt.ui.actions",e); //$NON-NLS-1$ //$NON-NLS-2$
			MessageDialog.openError(getShell(),UIActionsResources.MVSEditorOpener_OpenMessageTitle,e.getMessage());
			result = false;
		}
		if (result && checkLockStatus) {
			IZOSResource zRes = getRemoteFile(resource);
			if (zRes instanceof ZOSSequentialDataSet) {
				IMVSResource mRes = ((ZOSSequentialDataSet)zRes).getMvsResource();
				result = validateLockStatus(mRes, true);
			}
		}
		return result;
	}

	/**
	 * Decides writability, not permission to open: false turns the open into a read-only one.
	 * Browser and external editor descriptors give false without consulting the validator, and
	 * isExternalEditor shows an info dialog as a side effect. A passing WRITE check is then
	 * overridden for undefined record format resources and for team-shared resources whose host
	 * metadata says read-only.
	 */
	protected boolean validateWrite(Object resource, IEditorDescriptor editorDescriptor, Operation operation) {
		boolean result = true;
		String editorId = (editorDescriptor != null)?editorDescriptor.getId():null;
		try {		
			if (isWebBrowser(editorId))
				result = false;
			else if(isExternalEditor(editorDescriptor))
				result = false;
			else
				result = FileOperationValidator.getInstance().checkOperationWithExceptionHandling(
						EditorOpenerOperationType.getInstance(editorId, operation),
						FileOperation.WRITE, getValidateTarget(resource));
			
            // Undefined record format resources are always downgraded to read-only here, in line
            // with the TEXT-mode fetch that getIFile uses for them.
            if (result) {
                // undefined record format data sets are opened read-only
                IZOSResource zResource = getRemoteFile(resource);

                if (zResource != null) 
                {
                    IMVSResource mvsResource = ( (ZOSResource)zResource).getMvsResource();
                    if (mvsResource.isUndefinedRecord()) {
                        result = false;
                    }
                }
            }
            
			if(result){
				boolean shared = false;
				ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
				if(teamResolver!=null){
					shared = teamResolver.isShared(resource);
				}
				
				// Either the cached flag from sharedResourcesTemporaryMap or a fresh resolver
				// answer counts as shared.
				if (isShared(resource) || shared) // cached value
				{
					result = !isFileMarkedReadOnly(resource);
				}
			}
						
		} catch (InvalidOperationException e) {
		    // An invalid WRITE is not fatal. The user is warned that the file opens read-only, and
		    // the validator's message is appended after a blank line when there is one.
		    String msg =  NLS.bind(UIActionsResources.MVSEditorOpener_willBeOpenedAsReadOnly,resource);
		    LogUtil.log(IStatus.INFO, msg, "com.ibm.ftt.ui.actions",e); //$NON-NLS-1$
		    if (e.getMessage() != null) {
		        msg = msg+"\n\n"+e.getMessage(); //$NON-NLS-1$
		    }
			MessageDialog.openWarning(getShell(), UIActionsResources.MVSEditorOpener_OpenMessageTitle, msg);
			result = false;
		}
		return result;
	}

	/**
	 * Same shape as validateRead with checkLockStatus true, but the operation type is fixed to
	 * BROWSE with a single editor id written into the call.
	 */
	protected boolean validateBrowse(Object resource) {
		boolean result = true;
		try {
			result = FileOperationValidator.getInstance().checkOperationWithExceptionHandling(
				EditorOpenerOperationType.getInstance("com.ibm.ftt.lpex.systemz.SystemzLpex", EditorOpenerOperationType.Operation.BROWSE), //$NON-NLS-1$
				FileOperation.READ, getValidateTarget(resource));
		} catch (InvalidOperationException e) {
			LogUtil.log(IStatus.ERROR, NLS.bind("*** com.ibm.ftt.ui.actions.editoropener.MVSEditorOpener#browse: READ operation is invalid for {0}", resource), "com.ibm.ftt.ui.actions",e); //$NON-NLS-1$ //$NON-NLS-2$
			MessageDialog.openError(getShell(),UIActionsResources.MVSEditorOpener_OpenMessageTitle,e.getMessage());
			result = false;
		}
		if (result) {
			IZOSResource zRes = getRemoteFile(resource);
			if (zRes instanceof ZOSSequentialDataSet) {
				IMVSResource mRes = ((ZOSSequentialDataSet)zRes).getMvsResource();
				result = validateLockStatus(mRes, true);
			}
		}
		return result;
	}
	
	/**
	 * Probes whether the host resource can be locked. If the local file has no MVS resource
	 * property yet, it creates an empty local file, plus missing parent folders on disk, and fills
	 * in the resource, full name and subsystem properties for lock to use. With unlock true a
	 * successful lock is released at once, so only the yes or no answer survives.
	 */
	protected boolean validateLockStatus(IMVSResource mRes, boolean unlock) {
		boolean result = true;
		boolean locked; 	
		IFile localFile = mRes.getLocalResource();	
		
		PBSystemIFileProperties prop = new PBSystemIFileProperties(localFile);
		if (prop.getMVSResource() == null) {
			// create the local file so it can be locked			
			if (!localFile.exists()) {
				try {	
					//create folder structure if necessary
			        if(!localFile.getParent().exists()){
			        	// The folder is created with java.io.File on the local file system, and
			        	// the parent is then refreshed so the workspace sees it before the file is
			        	// created.
			        	File dir = new File(localFile.getParent().getLocation().toOSString());
		        		dir.mkdirs();
		        		
		        		localFile.getParent().refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
			        	
			        }
			        //create file
					localFile.create(new ByteArrayInputStream(new byte[]{}),true,new NullProgressMonitor());
				} catch (CoreException e) {
					// ignore
				}
			}
			prop.setMVSResource(mRes);
			prop.setFullPath(mRes.getFullName());		
			ISubSystem subsystem = mRes.getMVSFileSystem().getSubSystem();
			ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
			String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);
			prop.setRemoteFileSubSystem(subSystemId);			
		}			
		locked = lock(localFile);
		if (!locked) {
			result = false;
		}
		else if (unlock) {
			LockManager.INSTANCE.unlock(this, localFile);
		}
		return result;
	}

	/**
	 * Subclasses can give the validators a different target; here it is the resource itself.
	 */
	protected Object getValidateTarget(Object resource) {
		return resource;
	}

	// Business logic
	
	
	
    public boolean showOpenWarning() {

        // Read by isLargeFile; isLargeFile sets it to false when the user ticks the
        // don't-show-again box.
        IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
                
        return (store.getBoolean("com.ibm.ftt.core.show.fileopen.warning")); //$NON-NLS-1$
    }
  
    /**
     * The preference is one string of entries, each "fullName:code" and each ending in ';'. For
     * "A.B(X):3;C.D:0;" the split gives two entries, because split drops the trailing empty
     * string. A null or empty preference gives an empty list.
     */
    private List<String> getSavedPolicies() {
    	
        List<String> policyList = new ArrayList<String>();
        IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
        String fileList =  store.getString("com.ibm.ftt.core.fileopen.policies"); //$NON-NLS-1$
        
        if (fileList != null && fileList.length() > 0) {
        	String[] previousEdits = fileList.split(";"); //$NON-NLS-1$
        	
        	for (int i = 0; i < previousEdits.length; i++) {
        		String previousEdit = previousEdits[i];
        		policyList.add(previousEdit);
        	}
        }
        return policyList;
        
    }
    
    /**
     * Every entry is followed by ';', so the list ["A.B:3", "C.D:0"] is saved as "A.B:3;C.D:0;",
     * which getSavedPolicies reads back as the same two entries.
     */
    private void setSavedPolicies(List<String> policies) {
    	StringBuffer policyBuffer = new StringBuffer();
        IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
        for (int i = 0; i < policies.size(); i++) {
        	String policy = policies.get(i);
        	policyBuffer.append(policy);
        	policyBuffer.append(';');
        }
        store.setValue("com.ibm.ftt.core.fileopen.policies", policyBuffer.toString()); //$NON-NLS-1$
    }

    
    /**
     * The threshold is stored in thousands of characters; isLargeFile multiplies it by 1000.
     */
    public int getMaxFileSize() {
    	
        IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
                
        return store.getInt("com.ibm.ftt.core.max.filesize.threshold"); //$NON-NLS-1$
    }    
    
   	/**
   	 * Outcome of the size and long-line prompts, shared through fileOpenPolicy. Saved codes 0 to 3
   	 * map to CONTINUE, CANCEL, USE_DATA_EDITOR and USE_EXTERNAL_EDITOR in that order.
   	 */
   	private enum FILE_OPEN_POLICY {
		CONTINUE, CANCEL, USE_DATA_EDITOR, USE_EXTERNAL_EDITOR
	};

	/**
	 * Written by isLargeFile and longLinesLpexCheck and read by the open paths. The two open
	 * methods reset it to CONTINUE at the end; as an instance field it otherwise carries over
	 * between calls on the same opener.
	 */
	private FILE_OPEN_POLICY fileOpenPolicy = FILE_OPEN_POLICY.CONTINUE;
	
	/**
	 * Saved code for USE_DATA_EDITOR. isLargeFile drops a saved policy with this code when the
	 * data editor is unavailable.
	 */
	private static final String FILE_POLICY_DATA_EDITOR = "2"; //$NON-NLS-1$
	
    /**
     * Sets fileOpenPolicy for the coming open and returns false only when the user picks Cancel in
     * the size warning. A null resource gives CONTINUE. With the warning turned off and a usable
     * saved policy for this data set, that policy is applied with no size check. Otherwise the
     * resource properties are refreshed, the size is compared with the threshold, and a larger
     * file gets a three-button dialog whose answer can be saved under this name.
     */
    public boolean isLargeFile(IZOSResource zosResource) {  	
    	
    	if (zosResource == null) { 
    		fileOpenPolicy = FILE_OPEN_POLICY.CONTINUE;
    		return true;
    	}
    	IMVSResource mvsResource = ((ZOSResource)zosResource).getMvsResource();
    	String fullName = mvsResource.getFullName();
    	String lastMappingSaved = null; // would include name and policy (file_name:policy)
    	String lastPolicySaved = null; // just would have policy (say it is 1)
    	List<String> savedPolicies = getSavedPolicies();
		// Stops at the first entry that starts with the full name plus ':', so "A.B" matches
		// "A.B:1" but not "A.BC:1". The code after the colon becomes lastPolicySaved.
		for (int i = 0; i < savedPolicies.size() && lastPolicySaved == null; i++) {
			String savedPolicy = savedPolicies.get(i);
			if (savedPolicy.startsWith(fullName + ":")) { //$NON-NLS-1$
				lastMappingSaved = savedPolicy;
                String[] mapping = savedPolicy.split(":"); //$NON-NLS-1$
				lastPolicySaved = mapping[1]; 		
			}
		}
    	
    	boolean canUseDataEditor = checkDataEditorAvailability();
    	// A saved data editor choice that cannot be honoured is ignored, which sends the call into
    	// the size check and dialog even when the warning is off.
    	if (lastPolicySaved != null && lastPolicySaved.equals(FILE_POLICY_DATA_EDITOR) && !canUseDataEditor) {
    		lastPolicySaved = null;   	// saved policy is the data editor, which is not available
    	}
    	
    	
    	boolean showWarning = showOpenWarning();
    	// if someone doesn't want to see warning but didn't save a policy, this should be behaviour for continuing
        if (! showWarning && (null != lastPolicySaved)) {
        	// Any code outside 0 to 3 falls back to CONTINUE. This path returns true whatever the
        	// saved code is.
        	int lastPolicy = Integer.parseInt(lastPolicySaved);
        	switch (lastPolicy) {
        		case 0: fileOpenPolicy = FILE_OPEN_POLICY.CONTINUE; break;
        		case 1: fileOpenPolicy = FILE_OPEN_POLICY.CANCEL; break;
        		case 2: fileOpenPolicy = FILE_OPEN_POLICY.USE_DATA_EDITOR; break;
        		case 3: fileOpenPolicy = FILE_OPEN_POLICY.USE_EXTERNAL_EDITOR; break;
        		default: fileOpenPolicy = FILE_OPEN_POLICY.CONTINUE; break;
        	}
        } else {
	        String memName = null;
	        
    		int count = 0;
    		final int THOUSAND = 1000;
    		
    		try {
    	           // Refreshes the resource properties so getSize reflects the host. A failure is
    	           // only traced, and whatever size is already held is used.
    	           mvsResource.setResourceProperties(true, null);
    	    }
    	    catch(Exception e){
    	    	Trace.trace(this,"com.ibm.ftt.resources.core",0, "MVSEditorOpener#isLargeFile() - Exception in set resource properties as part of getting the file size.", e); //$NON-NLS-1$ //$NON-NLS-2$
    	    }
    		
    		boolean isUndefinedRecfm = mvsResource.isUndefinedRecord();
			// A missing size means CONTINUE. The exception is undefined record format, where count
			// stays 0 and the threshold test cannot fire.
			if (mvsResource.getSize() != null) // 1000 chars = 1 K 
			{
				count = mvsResource.getSize().intValue(); 
			}
			else if (!isUndefinedRecfm){
				Trace.trace(this,"com.ibm.ftt.resources.core",0, "MVSEditorOpener#isLargeFile() - the file size is null"); //$NON-NLS-1$ //$NON-NLS-2$
	    		// return true (continue) for open warning if this couldn't be retrieved
	    		fileOpenPolicy = FILE_OPEN_POLICY.CONTINUE;
	    		return true;
			}
    		// compare to preference threshold
    		int maxFileSize = getMaxFileSize()*THOUSAND;
    		
    		// grab name to see if qualifies
    		if (count > maxFileSize)
    		{
    			// A resource of 750000 characters against a threshold of 500 (limit 500000)
    			// exceeds it, so its name is taken and the dialog shows 750. A size of exactly
    			// 500000 does not exceed the limit.
    			memName = mvsResource.getName();
    		}
	    	// if no warning message
	        if (memName == null) {
	        	this.fileOpenPolicy = FILE_OPEN_POLICY.CONTINUE;
	        }
	        else { 
	        	// The middle button offers the data editor only when it is available and the
	        	// record format is not undefined; otherwise it offers an external editor, and the
	        	// message text changes to match. Button 1 is the default.
	        	boolean supportsDataEditor = !isUndefinedRecfm && canUseDataEditor;
		        Object[] args = {memName, new Integer(count/THOUSAND)};
		        OptionalMessageDialog dialog = new OptionalMessageDialog(
		                getShell(),
		                ZOSResourcesResources.FILE_OPEN_WARNING_TITLE,
		                null, 
		                NLS.bind(supportsDataEditor?ZOSResourcesResources.FILE_OPEN_WARNING_MESSAGE:ZOSResourcesResources.FILE_OPEN_WARNING_MESSAGE_EXTERNAL, args),
		                MessageDialog.WARNING, 
		                new String[] { ZOSResourcesResources.FILE_OPEN_CONTINUE_BUTTON, supportsDataEditor?ZOSResourcesResources.FILE_OPEN_USE_DATA_EDITOR_BUTTON:ZOSResourcesResources.FILE_OPEN_USE_EXTERNAL_EDITOR_BUTTON, IDialogConstants.CANCEL_LABEL },
		                1);
		        int result = dialog.open();
		        // Cancel returns false at once and saves nothing. A result outside 0 to 2 leaves
		        // fileOpenPolicy unchanged and the open continues.
		        switch (result) {
		        	case 0: fileOpenPolicy = FILE_OPEN_POLICY.CONTINUE; break;
		        	case 1: fileOpenPolicy = supportsDataEditor?FILE_OPEN_POLICY.USE_DATA_EDITOR:FILE_OPEN_POLICY.USE_EXTERNAL_EDITOR; break;
		        	case 2: fileOpenPolicy = FILE_OPEN_POLICY.CANCEL; return false;
		        }
		        // remember the chosen policy for this file
		        if (dialog.isDontShowAgain()) {
		        	// set preference
		            IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
		            // Don't show again turns off the warning for all files and saves the choice
		            // under this data set name, replacing any earlier entry; later opens apply it
		            // through the saved-policy branch. Choosing the external editor for A.B(X),
		            // for example, stores "A.B(X):3".
		            store.setValue("com.ibm.ftt.core.show.fileopen.warning", false); //$NON-NLS-1$
		            
		            int policy = 0;
		            if (fileOpenPolicy.equals(FILE_OPEN_POLICY.CONTINUE))
		            	policy = 0;
		            else if (fileOpenPolicy.equals(FILE_OPEN_POLICY.CANCEL))
		            	policy = 1;
		            else if (fileOpenPolicy.equals(FILE_OPEN_POLICY.USE_DATA_EDITOR))
		            	policy = 2;
		            else if (fileOpenPolicy.equals(FILE_OPEN_POLICY.USE_EXTERNAL_EDITOR))
		            	policy = 3;
		            	
		            String newPolicy = fullName+":"+policy; //$NON-NLS-1$
		            if (lastMappingSaved != null)
		            	savedPolicies.remove(lastMappingSaved);
		            savedPolicies.add(newPolicy);
		            setSavedPolicies(savedPolicies);
		        }
	        }
        }
        return true;
    }

    
    /**
     * Only the exact lowercase extension "exe" suppresses the long-line prompt.
     */
    private boolean suppressLongLinesPrompt(String extension) {
    	if (extension != null && extension.equals("exe")) //$NON-NLS-1$
    		return true;
    	return false;
    }
    
    /**
     * Returns false only when the user cancels the long-line prompt or the local contents cannot
     * be read. It returns true without checking under a data editor policy that can be honoured,
     * under an external editor policy, for any editor but the one id tested, and for exe files.
     * Data sets and members whose attributes rule out long lines skip the scan. Otherwise the file
     * is read line by line, and the first line of 256 characters or more raises the prompt, which
     * also sets fileOpenPolicy.
     */
    public boolean longLinesLpexCheck(IFile file, IZOSResource remoteFile, IEditorDescriptor descriptor) {
    	
    	// the following two will take precedence over long lines warning
    	boolean canUseDataEditor = checkDataEditorAvailability();
    	// if using DataEditor then return true immediately
    	if (this.fileOpenPolicy == FILE_OPEN_POLICY.USE_DATA_EDITOR && canUseDataEditor)
    		return true;
    	// if set to use external just bypass the rest of this method as it is irrelevant
    	if (this.fileOpenPolicy == FILE_OPEN_POLICY.USE_EXTERNAL_EDITOR)
    		return true;
    	
    	// bypass if not LPEX Editor
    	if (!descriptor.getId().equals("com.ibm.ftt.lpex.systemz.SystemzLpex")) //$NON-NLS-1$
    		return true;
    	
    	// bypass if exe file type 
    	if (suppressLongLinesPrompt(file.getFileExtension()))
    		return true;
    	
    	boolean isUndefinedRecfm = false;
    	// compare to 256 character length threshold
    	// quick checks against dataset/member attributes to check if LPEX could open immediately
    	if (remoteFile instanceof IZOSDataSetMember) {
    		// For a member, the record format and length come from its parent data set.
    		IZOSDataSet dataset = (IZOSDataSet)((IZOSDataSetMember)remoteFile).getParent();
    		// Undefined record format only affects which middle button the prompt offers.
    		isUndefinedRecfm = dataset.getCharacteristics().getRecordFormat().equals(RecordFormat.U_LITERAL);
    		
    		// The attribute check can replace the scan. FB with LRECL 80 rules out long lines, so
    		// true is returned without reading; VB or longer records go on to the scan.
    		if (!isLongLineDataSetType(dataset.getCharacteristics(), 256))
    			return true;
    	}
    	else if (remoteFile instanceof IZOSDataSet) {
    		IZOSDataSet dataset = (IZOSDataSet)remoteFile;
    		isUndefinedRecfm = dataset.getCharacteristics().getRecordFormat().equals(RecordFormat.U_LITERAL);
    		
    		if (!isLongLineDataSetType(dataset.getCharacteristics(), 256))
    			return true;
    	}
    	
    	// if unable to determine by attributes
    	try (BufferedReader in = new BufferedReader(new InputStreamReader(file.getContents()))) {
    		
    		String line = null;
    		while ((line = in.readLine()) != null) {
    			// A line of exactly 256 characters already triggers the prompt; 255 does not.
    			if (line.length() >= 256) {
    			
			        // display prompt        
			        boolean supportsDataEditor = !isUndefinedRecfm && canUseDataEditor;
			        Object[] args = {remoteFile.getName() };
			        MessageDialog dialog = new MessageDialog(
			                getShell(),
			                ZOSResourcesResources.FILE_OPEN_WARNING_TITLE,
			                null, 
			                NLS.bind(supportsDataEditor?ZOSResourcesResources.FILE_OPEN_LINES_WARNING_MESSAGE:ZOSResourcesResources.FILE_OPEN_LINES_WARNING_MESSAGE_EXTERNAL, args),
			                MessageDialog.WARNING, 
			                new String[] { ZOSResourcesResources.FILE_OPEN_CONTINUE_BUTTON, supportsDataEditor?ZOSResourcesResources.FILE_OPEN_USE_DATA_EDITOR_BUTTON:ZOSResourcesResources.FILE_OPEN_USE_EXTERNAL_EDITOR_BUTTON, IDialogConstants.CANCEL_LABEL },
			                1);
			        int result = dialog.open();
			        switch (result) {
			        	case 0: fileOpenPolicy = FILE_OPEN_POLICY.CONTINUE; return true;
			        	case 1: fileOpenPolicy = supportsDataEditor?FILE_OPEN_POLICY.USE_DATA_EDITOR:FILE_OPEN_POLICY.USE_EXTERNAL_EDITOR; return true;
			        	case 2: fileOpenPolicy = FILE_OPEN_POLICY.CANCEL; return false;
			        }			        
			        // Reached when the dialog returns something other than 0, 1 or 2; the open
			        // continues with the policy unchanged.
			        return true;
    			}
    		}
    		return true;
    	}
    	catch (CoreException ce) {
    		LogUtil.log(IStatus.ERROR, "MVSEditorOpener#longLinesLpexCheck()", "com.ibm.ftt.ui.actions", ce); //$NON-NLS-1$ //$NON-NLS-2$
    		return false;
    	}
    	catch (IOException ioe) {
    		LogUtil.log(IStatus.ERROR, "MVSEditorOpener#longLinesLpexCheck()", "com.ibm.ftt.ui.actions", ioe); //$NON-NLS-1$ //$NON-NLS-2$
    		return false;
    	}
    }
    
    /**
     * Returns false only for fixed blocked records no longer than maxLineLength, for example FB 80
     * against 256. Any other case, such as VB 80 or FB 300, gives true. An exception while reading
     * the attributes is logged and leaves false, so the caller skips the scan.
     */
    private static boolean isLongLineDataSetType(IDataSetCharacteristics characteristics, int maxLineLength) {
		boolean result = false;
		
		try {			
			RecordFormat recfm = characteristics.getRecordFormat(); 
			int lrecl = characteristics.getRecordLength();
			
			if (recfm.getName().equals("FB") && lrecl <= maxLineLength) //$NON-NLS-1$
				result = false;
			else
				result = true;
		}
		catch(Exception e) {
			LogUtil.log(IStatus.ERROR, "MVSEditorOpener#isLongLineDataSetType()", "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return result;		
	}
        
    
    /*
     * Check to see if the right set of plugins exist to support use of the DataEditor
     */
    protected boolean checkDataEditorAvailability(){
    	
		// The data editor needs both the logical project registry and the bundle named by
		// IDZ_PRODUCT; if either is missing the result is false.
		IAbstractProjectRegistry pr = ResourcesCorePlugin.getLogicalProjectRegistry();
		
		if (null == pr)
		{
			return false;
		}
				
		Bundle bundleIDz = Platform.getBundle(IDZ_PRODUCT);
		if( null != bundleIDz) return true;
		
		return false;
		
    }
	
    
	
	/**
	 * Shell of the active workbench window, used as the parent of the dialogs in this class.
	 */
	protected Shell getShell() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}
	
	/**
	 * Do the locking of the iFile 
	 * @param file
	 * @return boolean
	 */
	protected boolean lock(final IFile file) {
		
		// Runs lockImpl inside an ExceptionHandlingOperation and returns its answer. The
		// one-element array lets the anonymous operation hand back its boolean.
		final boolean [] retVal = new boolean[1];
		
		ExceptionHandlingOperation op = new ExceptionHandlingOperation() {
			public void doRun(IProgressMonitor monitor)
					throws Throwable {
				retVal[0] = lockImpl(file);
			}
		};
		
		try {
			// If run throws InvocationTargetException or InterruptedException, the lock is treated
			// as failed.
			op.run(null);
		} catch (InvocationTargetException e) {
			//ignore - we're not giving the exception handler any useful context info
			retVal[0] = false;
		} catch (InterruptedException e) {
			//ignore - we didn't supply a progress monitor
			retVal[0] = false;
		}

		return retVal[0];
	}
	
	/**
	 * Asks LockManager for the lock on the local file. Success means LOCK_OBTAINED or
	 * LOCK_ALREADY_HELD, and a null file counts as success. When another owner holds the lock, or
	 * a LockException is not handled, the user is warned, but only if findEditorReference returns
	 * null for the file.
	 */
	private boolean lockImpl(IFile file) {
		int rc;
		boolean success = true;
		
		if (file != null) {
			try {			
				rc = LockManager.INSTANCE.lock(this, file, true);
								
				// obtained and already held are the successful lock results
				success = (rc == LOCK_OBTAINED) || (rc == LOCK_ALREADY_HELD);

				// the file is already locked by another owner
				if (!success && rc == LOCKED_BY_OTHER) {
					IEditorReference editorReference = findEditorReference(file);
					// if there is no editor open for the file,
					// tell the user that it cannot be edited
					// because it is locked
					if (editorReference == null) {
						// The message is one of four texts: sequential data set or not, each with
						// or without a known owner. An owner string containing "*timeout*" selects
						// the timeout variant of the owner text.
						String lockOwnerProperty = LockManager.INSTANCE.getLockOwner(file);
						String message = ""; // $NON-NLS-1$
						PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
						IMVSResource rsc = (IMVSResource)properties.getMVSResource();
						boolean isLockedSequentialDS = rsc instanceof ISequentialDataSet;
						if (lockOwnerProperty != null) {
							if (isLockedSequentialDS) {
								message = NLS.bind( lockOwnerProperty.contains("*timeout*") //$NON-NLS-1$
										? NavigatorResources.PBResourceNavigator_errorLockedSequentialSet_lockOwnerTimeoutMsg
										: NavigatorResources.PBResourceNavigator_errorLockedSequentialSet_lockOwnerMsg , 
										file.getName(), lockOwnerProperty);
							} else {
								message = NLS.bind( lockOwnerProperty.contains("*timeout*") //$NON-NLS-1$
										? NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerTimeoutMsg
										: NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg
										, file.getName(), lockOwnerProperty);
							}
						} else {
							if (isLockedSequentialDS) {
								message = NLS.bind(NavigatorResources.PBResourceNavigator_errorLockedSequentialSet, 
										file.getName());
							} else {
								message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode, file.getName());
							}
						}
				        LockOwnerWarningDialog dialog = new LockOwnerWarningDialog(
				                getShell(),
				                NavigatorResources.PBResourceNavigator_editFileIsLockedTitle,
				                null, 
				                message,
				                MessageDialog.WARNING, 
				                new String[] { IDialogConstants.OK_LABEL },
				                0);
				        dialog.open();
					}
				}
			} catch (LockException e) {
				// The LockException carries the owner. OperationFailedExceptionHandler gets the
				// first chance, and the same warning is shown and traced only when it throws
				// OperationFailedException.
				success = false;
				String lockOwnerProperty = e.getLockOwner();			
				
				try {
					OperationFailedExceptionHandler.getInstance().run(MvsEditorOpenerLockExceptionHandlerOperationType.getInstance(), e);
				} catch (OperationFailedException e1) {
					// if there is no editor open for the file,
					// tell the user that it cannot be edited
					// because it is locked
					IEditorReference editorReference = findEditorReference(file);
					if (editorReference == null) {
						String message = ""; // $NON-NLS-1$
						PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
						IMVSResource rsc = (IMVSResource)properties.getMVSResource();
						boolean isLockedSequentialDS = rsc instanceof ISequentialDataSet;
						if (lockOwnerProperty != null) {
							if (isLockedSequentialDS) {
								message = NLS.bind( lockOwnerProperty.contains("*timeout*") //$NON-NLS-1$
										? NavigatorResources.PBResourceNavigator_errorLockedSequentialSet_lockOwnerTimeoutMsg
										: NavigatorResources.PBResourceNavigator_errorLockedSequentialSet_lockOwnerMsg , 
										file.getName(), lockOwnerProperty);
							} else {
								message = NLS.bind( lockOwnerProperty.contains("*timeout*") //$NON-NLS-1$
										? NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerTimeoutMsg
										: NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg
										, file.getName(), lockOwnerProperty);
							}
						} else {
							if (isLockedSequentialDS) {
								message = NLS.bind(NavigatorResources.PBResourceNavigator_errorLockedSequentialSet, 
										file.getName());
							} else {
								message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode, file.getName());
							}
						}
						LockOwnerWarningDialog dialog = new LockOwnerWarningDialog(
								getShell(),
				                NavigatorResources.PBResourceNavigator_editFileIsLockedTitle,
				                null, 
				                message,
				                MessageDialog.WARNING, 
				                new String[] { IDialogConstants.OK_LABEL },
				                0);

						dialog.open();
						// Trace the error in case someone wants it
						Trace.trace(this, "com.ibm.ftt.resources.core", 0, message, e1); //$NON-NLS-1$
					}

				}
				
			}
			return success;
			
		}
		return true; 
	} 	
	
	// cache
	private class ShadowInfo {

		/**
		 * Holds the three values that disableShadowListener removed from ZOSResourceShadowMap, so
		 * that enableShadowListener can put the same entry back.
		 */
		private IZOSResource zosResource;
		private Object shadowFile;
		private String repositoryId;
		
		public ShadowInfo(IZOSResource zosResource, Object shadowFile, String repositoryId) {
			this.zosResource = zosResource;
			this.shadowFile = shadowFile;
			this.repositoryId = repositoryId;
		}

		public IZOSResource getZOSResource() {
			return zosResource;
		}

		public Object getShadowFile() {
			return shadowFile;
		}

		public String getRepositoryId() {
			return repositoryId;
		}
	}


	/*
	 * Disables the shadow file listener
	 * for this resource
	 * Needs to be re-enabled by enableShadowListener after editor open complete
	 */
	private ShadowInfo disableShadowListener(Object resource) {
		
		// Returns null and removes nothing when the remote file is not shared in
		// ZOSResourceShadowMap. Otherwise the entry is taken out of the map for the duration of
		// the open, and its values are returned for restoring.
		IZOSResource zosResource = getRemoteFile(resource);
		
		ZOSResourceShadowMap map = ZOSResourceShadowMap.INSTANCE;
					
		if(!map.isShared(zosResource)){ 
			return null;
		}			
		Object shadowFile = map.get(zosResource);
		String repositoryId = map.getRepositoryId(zosResource);
		map.remove(zosResource);
		
		return new ShadowInfo(zosResource,shadowFile,repositoryId);
	
	}

	/*
	 * Re-enables the shadow file listener
	 * for this resource
	 */
	private void enableShadowListener(ShadowInfo shadowInfo) {
						
		if(shadowInfo!=null){
			ZOSResourceShadowMap map = ZOSResourceShadowMap.INSTANCE;
			// Restores the removed entry with the saved shadow file and repository id; the last
			// argument is passed as true.
			map.put(shadowInfo.getZOSResource(),shadowInfo.getShadowFile(),shadowInfo.getRepositoryId(),true);
		}
		
	}	
	
	/**
	 * Browse flag: true only when the session property holds "ON" in any letter case. Input that
	 * is not an IFile gives false.
	 */
	protected boolean isFileReadOnly(Object resource) {
		boolean result = false;
		if (resource instanceof IFile) {
			String value = PBResourceUtils.getSessionProperty((IFile)resource, "com.ibm.ftt.lpex.systemz.BrowseRequest"); //$NON-NLS-1$
			if ((value != null) && (value.equalsIgnoreCase("ON"))) //$NON-NLS-1$
				result = true;
		}
		return result;
	}

	/**
	 * Sets only the session flag; the two-argument overload can also change the file attribute.
	 */
	protected void setFileReadOnly(Object resource) {
		if (resource instanceof IFile) {
			PBResourceUtils.setSessionProperty((IFile)resource, "com.ibm.ftt.lpex.systemz.BrowseRequest", "ON"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Sets the read-only bit in both the RSE file properties and the workspace resource
	 * attributes; a CoreException from either is ignored.
	 */
	private void setReadOnly(IFile file, boolean isReadOnly) {
        ResourceAttributes attrs = file.getResourceAttributes();				
		attrs.setReadOnly(isReadOnly);			
		try {
			SystemIFileProperties properties = new SystemIFileProperties(file);				
			properties.setReadOnly(isReadOnly);               
	        file.setResourceAttributes(attrs); 
		} catch (CoreException e) {
		}
	}	
	
	private void setFileReadOnly(Object resource, String editorId) {
		this.setFileReadOnly(resource);
		// The file attribute is changed only for editor ids outside the prefix tested here;
		// editors with that prefix rely on the session flag alone.
		if (resource instanceof IFile && !editorId.startsWith("com.ibm.")) { //$NON-NLS-1$
			IFile file = (IFile)resource;
			setReadOnly(file, true);
		}
	}
	
	private void clearFileReadOnly(Object resource, String editorId) {
		if (resource instanceof IFile) 
		{
			// Setting the property to null removes the browse flag.
			PBResourceUtils.setSessionProperty((IFile)resource, "com.ibm.ftt.lpex.systemz.BrowseRequest", null); //$NON-NLS-1$
			
			if (!editorId.startsWith("com.ibm.")) { //$NON-NLS-1$
				IFile file = (IFile)resource;
				setReadOnly(file, false);
			}
		}
	}	
	
	/**
	 * View flag, read back by isFileViewOnly, which lets processOpen skip locking for a file
	 * opened by view.
	 */
	protected void setViewOnly(Object resource) {
		if (resource instanceof IFile) {
			PBResourceUtils.setSessionProperty((IFile)resource, "com.ibm.ftt.lpex.systemz.ViewRequest", "ON"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	protected boolean isFileViewOnly(Object resource) {
		boolean result = false;
		if (resource instanceof IFile) {
			String value = PBResourceUtils.getSessionProperty((IFile)resource, "com.ibm.ftt.lpex.systemz.ViewRequest"); //$NON-NLS-1$
			if ((value != null) && (value.equalsIgnoreCase("ON"))) //$NON-NLS-1$
				result = true;
		}
		return result;
	}

	private boolean isWebBrowser(String editorId)
	{
		// A null id gives false.
		if(editorId!=null && editorId.equalsIgnoreCase(BROWSER_SUPPORT_ID))
		{
			return true;
		}
		return false;
	}
	
	private boolean isExternalEditor(IEditorDescriptor editorDescriptor) 
	
	{
		// if it is an external editor
		if(editorDescriptor!=null && editorDescriptor.isOpenExternal())
		{
	    	ShowInfoMessage showError = new ShowInfoMessage(UIActionsResources.Open_with_external_editor_title,UIActionsResources.Open_with_external_editor_message);
			PlatformUI.getWorkbench().getDisplay().syncExec(showError);
			return true;
		}
		else 
		{	return false;
		}
	}
	
	/**
	 * Checks whether this file should open with the missing property group warning
	 * @param resource
	 * @return
	 */
	@Override
	public boolean canOpenWithMissingPropertyGroup(Object resource){
		
		// Team-shared resources, resources cached as shared, and resources exempted by
		// isOpenWithoutPropertyGroupCheck open with no property group check.
		boolean shared = false;
		ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
		if(teamResolver!=null){
			shared = teamResolver.isShared(resource);
		}
		if(isShared(resource) || shared || isOpenWithoutPropertyGroupCheck(resource)){
			return true;
		}
		boolean openFile = false;
		// special handling for sequential files 
		IPhysicalResource pResource = null;
		if(resource instanceof MVSFileResource){
			pResource = ((MVSFileResource)resource).getZOSResource();
		} else if(resource instanceof IZOSResource){
			pResource = (IPhysicalResource)resource;
		} else if(resource instanceof IAbstractResource && ((IAbstractResource)resource).isLogical()){
			pResource = (IPhysicalResource)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		}		
		// Sequential data sets always open, since the warning concerns member-level property
		// groups.
		if(pResource!=null && pResource instanceof IZOSSequentialDataSet){
			// we want to only warn about types that are associated with 
			// a member level property group
			// sequential data set does not have members
			// so return true for openFile to continue processing
			openFile = true;
			return openFile;
		} // end if 
				
		// check if missing property group warning for open is turned off
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		boolean showMissingPropertyGroupWarning = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.missing.property.group.warning"); //$NON-NLS-1$
        // The warning applies only when the preference is on and the language is COBOL, PLI or
        // JCL, and JCL also needs the logical project registry. Any other language opens.
        if(showMissingPropertyGroupWarning){
			
			IZOSResource remoteFile = null;
			if (resource instanceof IZOSResource) {
				remoteFile = (IZOSResource)resource;
			} else {
				remoteFile = getRemoteFile(resource);
			}
			// check the language of the source - do we check
			// per member for a PDS?
			
			ILanguageManager manager = LanguageManagerFactory.getSingleton();
			
			ILanguage sourceLanguage = manager.getLanguage(remoteFile);
			
			PropertyGroupMessageDialogWithLink.Language enumLang = null;
			
			if ((sourceLanguage != null) && (sourceLanguage.getName().equals("COBOL"))) {
				enumLang = PropertyGroupMessageDialogWithLink.Language.COBOL;
			} else if ((sourceLanguage != null) && (sourceLanguage.getName().equals("PLI"))) {
				enumLang = PropertyGroupMessageDialogWithLink.Language.PLI;
			} else if ((sourceLanguage != null) && (sourceLanguage.getName().equals("JCL")) && 
					ResourcesCorePlugin.getLogicalProjectRegistry() != null) {
				enumLang = PropertyGroupMessageDialogWithLink.Language.JCL;
			}
			
			if (enumLang != null) {
				boolean hasPropertyGroup=false;
				// does this resource have a property group associated?
				IOSImage system = null;
				String systemName = "";
				String resourceName = ""; //$NON-NLS-1$
				
				// A resource that already has a property group opens without a dialog.
				if(PropertyGroupUtilities.hasPropertyGroup(resource)){
					hasPropertyGroup = true;						
				}
	               
		        if(!hasPropertyGroup) {
					String[] labels = new String[1];
					labels[0] = IDialogConstants.OK_LABEL;
					system = ((IPhysicalResource)remoteFile).getSystem();
					systemName = system.getName();
					resourceName = ((IPhysicalResource)remoteFile).getName();
					
					Object resourceObject = resource;
					Object[] messageArgs = {resourceName};
					
					OptionalPropertyGroupMessageDialogWithLink messageDialog = 
						new OptionalPropertyGroupMessageDialogWithLink(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								PropertyUIResources.MissingPropertyGroupTitle, null,
								NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_DuringOpenFiles_Message, messageArgs),
								MessageDialog.WARNING, 
								labels, 0, systemName, resourceObject, enumLang);
					int result = messageDialog.open();
					
					// The dialog has only an OK button. The file opens unless the cancel-open
					// radio choice was taken, and ticking don't show again turns the preference
					// off for later opens.
					if (result == 0) {
						// check if the cancel open radio button was pressed
						if (!messageDialog.isCancelOpenPressed()) {
							openFile = true;
						}
						// check if do not show again check box is checked
						if (messageDialog.isDontShowAgain()) {
							// set preference not to show again
							store.setValue("com.ibm.ftt.rse.mvs.preferences.mvs.missing.property.group.warning", false); //$NON-NLS-1$
						}
					}
					
				} 
		        else {
					// member has a property group associated and we can open the file
					openFile = true;
				}
			}
			else {
				// not one of our supported languages so bypass and let file open
				openFile = true;
			} // end if lang != null
		} 
		else {
			// show missing property group warning for open is turned off, so let file open
			openFile = true;
		} // end if show missing property group warning for open preference
		return openFile;
	}
	
	/**
	 * Was this resource previously shared at validation stage?
	 * @param resource
	 * @return
	 */
	private boolean isShared(Object resource){
		// A resource with no entry counts as not shared.
		if(sharedResourcesTemporaryMap.get(resource)!=null){
			return sharedResourcesTemporaryMap.get(resource).booleanValue();
		}
		return false;
	
	}
	
	/**
	 * Is this resource marked read-only on host?
	 * @param resource
	 * @return
	 */
	protected boolean isFileMarkedReadOnly(Object resource){
		ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
		if(teamResolver!=null){
			
			// Boolean.parseBoolean gives true only for "true" in any case, so null or any other
			// value means not read-only. With no resolver the answer is false.
			String readOnly = teamResolver.getRemoteResourceTeamMetadata(ITeamProxy.PROPERTY_KEY.READ_ONLY, resource, new NullProgressMonitor());
			return Boolean.parseBoolean(readOnly);
		}
		return false;
	}


	
	private void addToHistory(Object resource){
		// the resource coming in is ZOSResource
		// we need MVSFileResource
		// that is the type the history store works with
		ZOSResource zres = (ZOSResource)resource;
		// The history works with MVSFileResource, so the ZOSResource is wrapped in a new one built
		// on its subsystem. A resource whose system has no subsystem implementation is not added.
		IOSImage image = zres.getSystem();
		ISubSystem ss = (ISubSystem)image.getSystemImplementation();
		if(ss!=null)
		{
		MVSFileResource mRes = new MVSFileResource(ss);
		mRes.setZOSResource(zres,false);
		mRes.setName(zres.getName());
		if(mRes!=null)
		{
		SystemEditHistory history = SystemEditHistory.getInstance();
		history.addHistory(mRes);			
		}	
		}
	}
}
