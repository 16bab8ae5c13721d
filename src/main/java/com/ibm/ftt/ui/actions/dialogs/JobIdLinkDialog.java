package com.ibm.ftt.ui.actions.dialogs;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.JMConnection;
import com.ibm.etools.zos.subsystem.jes.JobOutputRetrievalDialog;
import com.ibm.etools.zos.subsystem.jes.model.JESDatasetEditorInput;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;
import com.ibm.etools.zos.subsystem.jes.zOSJESPlugin;
import com.ibm.etools.zos.subsystem.jes.zOSJESResources;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.editor.OverrideEditorInput;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Dialog for opening hyperlink associated with job ID
 *
 */
public class JobIdLinkDialog extends MessageDialog {
	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private String fLinkText = ""; //$NON-NLS-1$
	private IOSImage fSystem = null;
	private IPropertyGroup fPropertyGroup = null;
	private Object fResource = null;
	
	/**
	 * The constructor.
	 * 
	 * @param parentShell the parent shell
	 * @param title the dialog's title, or <code>null</code> if none
	 * @param titleImage the dialog's title image, or <code>null</code> if none
	 * @param message the message
	 * @param dialogkind the dialog kind, one of
	 * <code>ERROR</code>, <code>INFORMATION</code>,
	 * <code>QUESTION</code>, <code>WARNING</code> or
	 * <code>SIMPLE</code>
	 * @param buttonLabels the button labels
	 * @param index the 0-based index (into the labels array)
	 * of the default button
	 * @param linkText the hyperlink on the dialog
	 * @param system the selected system associated with the hyperlink
	 * @param propertyGroup the property group related to the hyperlink
	 * @param resource the resource whose overrides may be opened
	 */
	public JobIdLinkDialog(Shell parentShell, String title,
			Image titleImage, String message, int dialogkind,
			String[] buttonLabels, int index, String linkText, IOSImage system, IPropertyGroup propertyGroup, Object resource) {
		super(parentShell, title, titleImage, message, dialogkind,
				buttonLabels, index);

		fLinkText = linkText;
		fSystem = system;
		fPropertyGroup = propertyGroup;
		fResource = resource;
	}

	/**
	 * Without a resource, fResource stays null, so the property group link always opens the plain
	 * property group editor.
	 */
	public JobIdLinkDialog(Shell parentShell, String title,
			Image titleImage, String message, int dialogkind,
			String[] buttonLabels, int index, String linkText, IOSImage system, IPropertyGroup propertyGroup) {
		super(parentShell, title, titleImage, message, dialogkind,
				buttonLabels, index);

		fLinkText = linkText;
		fSystem = system;
		fPropertyGroup = propertyGroup;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.MessageDialog#createCustomArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createCustomArea(Composite parent) {

		// Dialog showing a message and a link. The job ID opens the job spool output in an editor,
		// and the property group name opens the override or property group editor.
		Link link = new Link(parent, SWT.NONE);
		
		if (fPropertyGroup != null){
			// the link text offers both the job ID and the property group name
			String propertyGroupName = fPropertyGroup.getName();
			Object[] messageReplacements = new Object[2];
			messageReplacements[0] = fLinkText;
			messageReplacements[1] = propertyGroupName;
	
			// The leading spaces indent the link. The message is bound with {0} = job ID and {1} =
			// group name; the handler compares event.text with exactly these texts, so the anchors
			// must carry them unchanged.
			link.setText("              " + NLS.bind(CoreResourcesResources.Open_Link_Message, messageReplacements)); //$NON-NLS-1$
		} else {
			// With no property group, the job ID is the only anchor.
			link.setText("              <a>" + fLinkText + "</a>"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (!link.isDisposed()) {
			link.setVisible(true);
			link.setEnabled(true);
			link.addListener(SWT.Selection, new Listener(){

				public void handleEvent(Event event) {
					// The dialog closes before any lookup, so later failures are only logged or
					// printed.
					JobIdLinkDialog.this.close();
					String selectedText = event.text;
					if (selectedText.equalsIgnoreCase(fLinkText)){
						//open up the job output
						// get pertinent info about the job; get it from the server
						if (fSystem != null)
						{
							JESSubSystem jSubSystem = PBResourceMvsUtils.getJMSubSystem(fSystem);
							if (jSubSystem != null)
							{
								// Five wildcard fields followed by the job ID select the job.
								String filterstring = "*;*;*;*;*;"+fLinkText; //$NON-NLS-1$
								JESJob[] jobs = null;
								JESJob job = null;
								try{
									// On either exception jobs stays null and the handler returns
									// below.
									jobs = jSubSystem.getJobs(filterstring);						
								} catch(InvocationTargetException ite){
									ite.printStackTrace();
								}catch(InterruptedException e2)
								{
									e2.printStackTrace();
								}
								if (jobs != null && jobs.length > 0)
								{
									// Only the first matching job is used.
									job = jobs[0];
								}
								if (job == null)
									return;
								JESJobDataset[] jdsArray = job.getDatasets();
								int totallines = 0;
								if (jdsArray == null)
									return;
								
								for (int i=0; i<jdsArray.length; i++)
								{
									totallines += jdsArray[i].getLineCount();
								}
								int maxlines = jSubSystem.getProperties().getjesMaxLineCount();
								
								String totalLines = String.valueOf(totallines);
								
								int fromRange = 1;
								int toRange = Integer.MAX_VALUE;
								// The previously used range serves as the defaults offered in the
								// range dialog.
								int [] userSpecifiedDisplayRange = jSubSystem.getJobSpoolRetrievalHistory(job.getJobID(), "ALL", maxlines, totallines); //$NON-NLS-1$
								// The user is asked for a range only when the output exceeds the
								// configured maximum, for example 2500 lines against a maximum of
								// 1000. Otherwise the range stays 1 to Integer.MAX_VALUE and
								// everything is requested.
								if(maxlines < totallines){
									//display the JobOutputRetrievalDialog
						
									final JobOutputRetrievalDialog dialog = new JobOutputRetrievalDialog(getShell(), totalLines, Integer.toString(userSpecifiedDisplayRange[0]), Integer.toString(userSpecifiedDisplayRange[1]), jSubSystem.getProperties().getjesMaxLineCount());
									// Any result other than 0 is a cancel, and nothing is opened.
									if (dialog.open() != 0){
										zOSJESPlugin.getDefault().writeLog("JobOutputRetrievalDialog is cancelled."); //$NON-NLS-1$
										return;
									}
									fromRange = dialog.getRange()[0];
									toRange = dialog.getRange()[1];
									// The chosen range is remembered only when the complete output
									// was not requested.
									if (!dialog.getCompleteOutput()){
										jSubSystem.setJobSpoolRetrievalHistory(job.getJobID(), "ALL", fromRange, toRange, totallines); //$NON-NLS-1$
									}
									zOSJESPlugin.getDefault().writeLog("Lines requesting: From "+fromRange+" to "+toRange); //$NON-NLS-1$ //$NON-NLS-2$
								}else{
									zOSJESPlugin.getDefault().writeLog("Lines requesting: ALL"); //$NON-NLS-1$
								}
								
									JMConnection jm = jSubSystem.getJMConnection();
									try{
										InputStream is = jm.getOutputSDS(job.getJobID(), "ALL", toRange, fromRange, false); //$NON-NLS-1$
										
										final String joboutputFileName = job.getJobID() + zOSJESResources.JobOutput_FileExtension;					
										final JESDatasetEditorInput input = new JESDatasetEditorInput(is, joboutputFileName, jSubSystem, job);
										
										final IEditorRegistry editorreg= zOSJESPlugin.getBaseDefault().getWorkbench().getEditorRegistry();
										// Falls back to the default text editor when no editor is
										// registered for the output file extension.
										IEditorDescriptor desc= editorreg.getDefaultEditor(joboutputFileName);
										if (desc==null) {
											desc= editorreg.findEditor("org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$
										}								
										final IWorkbenchPage activePage = zOSJESPlugin.getActiveWorkbenchWindow().getActivePage();
										// If an editor already shows this output, the new stream
										// is closed and that editor is brought forward instead of
										// opening another.
										IEditorPart editorPart = activePage.findEditor(input);
										if (editorPart != null) {
								    		is.close();
								    		activePage.activate(editorPart);
								    		return;
										}			
										activePage.openEditor(input, desc.getId());
									}catch (Exception e2)
									{
										// Any failure while retrieving or opening the output is
										// only written to the log.
										zOSJESPlugin.getDefault().writeLog(e2.toString());
									}

								return;								
							}
						}
					}else if (null != fPropertyGroup && selectedText.equalsIgnoreCase(fPropertyGroup.getName())){
						boolean isResourceOverridable = false;
						if (null != fResource){
							isResourceOverridable = PropertyGroupUtilities.hasOverrides (fResource); 
						}
						// The override editor is used only when a resource was given and it has
						// overrides.
						if (isResourceOverridable && null != fResource){
							//open the override editor
							try{
								IDE.openEditor(
									PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
									new OverrideEditorInput(fPropertyGroup, fResource),
									"com.ibm.ftt.ui.properties.editor.OverrideFormEditor",	//$NON-NLS-1$
									true
								);
							}catch (PartInitException ie){
								LogUtil.log(IStatus.ERROR, "Cannot open property group override editor for " + fPropertyGroup, "com.ibm.ftt.properties",ie);  //$NON-NLS-1$ //$NON-NLS-2$
							}
							
						}else{
							//open the property group editor
							try{
								IDE.openEditor(
									PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
									new PropertyGroupEditorInput(fPropertyGroup),
									"com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor",	//$NON-NLS-1$
									true
								);
							}catch (PartInitException ie){
								LogUtil.log(IStatus.ERROR, "Cannot open property group editor for " + fPropertyGroup, "com.ibm.ftt.properties",ie);  //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
					}

				}
			});
		}

		return link;
	}

	/**
	 * Returns whether custom area of this dialog should take focus when
	 * custom area is created.
	 *
	 * Clients may override
	 *
	 * @return <code>true</code> if the custom area should take focus, and
	 * <code>false</code> if it shouldn't  
	 */
	protected boolean customShouldTakeFocus() {
		// Focus stays on the dialog buttons, not on the link.
		return false ;
	}

}
