/*
 * Marks the selected file or data set member as the main program, or entry point, for the action's
 * language. run first sorts the selection into a local workspace resource, a remote physical
 * member, or a remote logical member. Through one of three checkIfEntryPointIsSet overloads, it
 * then clears the MAINPROGRAM flag on the member's siblings in the enclosing project, partitioned
 * data set or logical subproject. Next it writes language-specific MAINPROGRAMS properties on that
 * container and MAINPROGRAM=TRUE on the member, and fires refresh or icon events. The fileName
 * field carries the member's base name from run into the per-language setter methods, so it must
 * be computed before they are called.
 */
package com.ibm.ftt.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class NominateEntryPointAction extends SelectionListenerAction implements ILanguageActionCorrellatorConstants
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  // local variables
  protected IStructuredSelection selection = null;

  /**
   * Language chosen for this action; run compares its name, ignoring case, to pick which setter
   * group to call.
   */
  protected ILanguage language = null;
  protected ILanguageManager fLanguageManager = null;

  protected IResource resource;
  /**
   * Base name of the nominated member without extension, set in run and read by every
   * set*PropertiesFor* method as the stored main program name.
   */
  protected String    fileName;
  /**
   * Only written by setImageDescriptor; no code here reads it.
   */
  protected ImageDescriptor systemImage;
  protected String    fileExtension;

  private IWorkbenchPart targetPart;

  private IProject   fProject;
  private IFile      fFile;

  /**
   * Constructor for NominateEntryPointAction.
   */
  public NominateEntryPointAction(String text, ILanguage language, IStructuredSelection selection) {
    super(text);
    // The selection is captured once here; run iterates this stored selection, not one passed in
    // later.
    this.selection = selection;
    fLanguageManager = LanguageManagerFactory.getSingleton();
    this.language = language;
    
    // Attaches this help context to the action so the workbench help system can show it for the
    // action.
    String helpId = "com.ibm.etools.zoside.infopop.prvm0018";
    PlatformUI.getWorkbench().getHelpSystem().setHelp(this, helpId);
  }

  /**
   * Resolves the selection, clears any existing entry point in the enclosing container, computes
   * fileName, then stores the new entry point. If several elements are selected, each later match
   * overwrites the local variables, so the last matching element of each kind is the one used.
   */
  public void run()
  {
    // local variables
    boolean isRemote = false;
    boolean isLogical = false;
    Iterator it = selection.iterator();
    MVSFileResource mvsResource = null;
    IAbstractResource logicalResource = null;
    IResource localResource = null;
    IZOSResource physicalResource = null;
    IZOSPartitionedDataSet physicalParent = null;
    IContainer logicalProject = null;
    IProject project = null;
    
    // Loop through the selection and figure out the resource context
    while(it.hasNext())
    {
      // this is the selected entity
      Object obj = it.next();
	  // Check to see if obj is a projection resource
	  if ((obj instanceof IAbstractResource) && ((IAbstractResource)obj).isLogical()) {
        // A logical element that adapts to a ZResource is replaced by its referent, so the type
        // checks below see the underlying object, for example a workspace IResource, rather than
        // the logical wrapper.
        Object zObj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
	    if (zObj != null) {
	      IPhysicalResource athing = (IPhysicalResource)zObj;
	      // If this is the connection project, use ZResource
	      if (athing instanceof ZResource) {
	        obj = ((ZResource)athing).getReferent();
	      }
	    }
	  }

      // A remote MVS file gives the z/OS physical resource; isRemote routes the later steps to the
      // data set branch.
      if (obj instanceof MVSFileResource) {
    	  mvsResource = (MVSFileResource) obj;
    	  physicalResource = mvsResource.getZOSResource();
    	  isRemote = true;
      if (physicalResource instanceof IZOSDataSetMember)
      {
        // For a data set member, the owning partitioned data set is the container whose members
        // get cleared and whose MAINPROGRAMS properties get written.
        physicalParent = ((IZOSDataSetMember)physicalResource).getDataset();
      } 
      } else if (obj instanceof IResource) {
        // A local workspace resource is handled at project level: its IProject is the container
        // cleared below.
        localResource = (IResource)obj;
        project = localResource.getProject();
      } else if ((obj instanceof IAbstractResource) && ((IAbstractResource)obj).isLogical()) {
        // Only logical elements that adapt to an IZOSResource are taken; other logical elements
        // leave every variable unchanged.
        Object zObj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
        if (zObj != null) {
      	  if (zObj instanceof IZOSResource) {
      		  logicalResource = (IAbstractResource)obj;
      		  physicalResource = (IZOSResource)zObj;
      		  isLogical = true;
      		  isRemote = true;
      		  
      		  // Walks up through adapted containers until one reports the type LOGICAL_SUBPROJECT;
      		  // that subproject holds the project-level entry-point properties.
      		  IContainer parent = (IContainer)Platform.getAdapterManager().getAdapter(obj, IContainer.class);
      		  String parentType = parent.getResourceType();
      		  while ((parent != null) && (!parentType.equals("LOGICAL_SUBPROJECT"))) {
      			  parent = (IContainer)Platform.getAdapterManager().getAdapter(parent, IContainer.class);
      			  parentType = parent.getResourceType();
      		  }
      		  logicalProject = parent;
      	  }
        }
      }
    }

    // resource properties check
    if (isRemote)
    {
    	// Old entry points are cleared before the new one is set, so at most one member in the
    	// container ends up flagged by this action.
    	if (isLogical)
    		checkIfEntryPointIsSet(logicalProject);
    	else
    		checkIfEntryPointIsSet(physicalParent);    		
    }
    else
    {
      // For a local selection, the whole project is cleared, not just the folder holding the file.
      checkIfEntryPointIsSet(project);    
    }

    // A remote member keeps fileName as its name without extension; a remote resource that is not
    // a data set member leaves fileName at its earlier value.
    if (( isRemote )&&(physicalResource !=null)){

	  if (physicalResource instanceof IZOSDataSetMember) {
		  fileName = ((IZOSDataSetMember)physicalResource).getNameWithoutExtension();
	  }
    } else {
	  fileName = localResource.getName();
		// Cuts at the first dot, so a file named PAYROLL.main.cbl becomes PAYROLL.
		int i = fileName.indexOf(".");
		if (i > -1) {
			fileName = fileName.substring(0, i);
		}
    }
    // Names are compared ignoring case; HLASM and ASM share one setter pair, and C and CPP share
    // another. A language matching none of these sets no new properties, although the container
    // was already cleared.
    if (isRemote) {  	
    	if (language.getName().equalsIgnoreCase("COBOL"))
    	{
    		if (isLogical)
    			setLogicalPropertiesForCOBOL(logicalResource, logicalProject);
    		else
    			setPhysicalPropertiesForCOBOL(physicalResource, physicalParent);    	
    	}
    	
    	if (language.getName().equalsIgnoreCase("PLI"))
    	{
    		if (isLogical)
    			setLogicalPropertiesForPLI(logicalResource, logicalProject);
    		else
    			setPhysicalPropertiesForPLI(physicalResource, physicalParent);
    	}
    	
    	if ((language.getName().equalsIgnoreCase("HLASM"))
    			|| (language.getName().equalsIgnoreCase("ASM")))
    	{
    		if (isLogical)
    			setLogicalPropertiesForASM(logicalResource, logicalProject);
    		else
       			setPhysicalPropertiesForASM(physicalResource, physicalParent);
    	}

    	if ((language.getName().equalsIgnoreCase("CPP"))
    			|| (language.getName().equalsIgnoreCase("C")))
    	{
    		if (isLogical)
    			setLogicalPropertiesForCPP(logicalResource, logicalProject);
    		else
       			setPhysicalPropertiesForCPP(physicalResource, physicalParent);
    	}
  		
    	// only do this for physical resources.
    	if (!isLogical)
    	{
    		// A physical member's change is announced by firing event type 81 for the first
    		// selected element through the UI event broker.
    		SystemResourceChangeEvent ev = new SystemResourceChangeEvent(selection.getFirstElement(), 81,  null);
    		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(ev));
    	}
    	else
    	{
    		// Logical members are refreshed through the logical project registry instead, when one
    		// is available.
    		IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
    		if (registry!=null){
    			registry.fireIconChangeEvent(logicalResource);
    		}	
    	}
		
    } else {
    	// For local resources only COBOL stores anything: the project gets the base name under
    	// PBSETMAIN and the file gets MAINPROGRAM=TRUE.
    	if (language.getName().equalsIgnoreCase("COBOL")) {
    		setProperty(project,"com.ibm.ftt.ui.views.navigator.PBSETMAIN",fileName);
    		setProperty(localResource,"MAINPROGRAM","TRUE");
    		// and fire IconChangeEvent
    		IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
    		if (registry!=null){
    			registry.fireIconChangeEvent(localResource);
    		}
    	}
    }	

  }

  /**
   * Writes the COBOL entry point on a logical subproject: the COBOL flag is TRUE and the other
   * three are FALSE. The COBOL name is fileName, for example PAYROLL, and the PLI, ASM and CPP
   * names are set to CEESTART. The member itself gets MAINPROGRAM=TRUE.
   */
  void setLogicalPropertiesForCOBOL(IAbstractResource resource, IContainer project)
  {
		// set the project property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);
		properties.setProperty("MAINPROGRAMS.COBOL", "TRUE");
		properties.setProperty("MAINPROGRAMS.PLI", "FALSE");
		properties.setProperty("MAINPROGRAMS.ASM", "FALSE");
		properties.setProperty("MAINPROGRAMS.CPP", "FALSE");
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", fileName);
		properties.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		properties.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART");
		properties.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// set the member property
		properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty("MAINPROGRAM","TRUE");
		
		
  }

  /**
   * Same values as the logical COBOL setter, but written on the partitioned data set and its
   * physical member.
   */
  void setPhysicalPropertiesForCOBOL(IZOSResource resource, IZOSPartitionedDataSet parent)
  {
		// set the parent property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(parent);
		properties.setProperty("MAINPROGRAMS.COBOL", "TRUE");
		properties.setProperty("MAINPROGRAMS.PLI", "FALSE");
		properties.setProperty("MAINPROGRAMS.ASM", "FALSE");
		properties.setProperty("MAINPROGRAMS.CPP", "FALSE");
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", fileName);
		properties.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		properties.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART");
		properties.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// set the dsmember property
		properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty("MAINPROGRAM","TRUE");
  }

  /**
   * PLI flag TRUE and the others FALSE; the PLI name is fileName, the COBOL name is emptied, and
   * the ASM and CPP names are set to CEESTART.
   */
  void setLogicalPropertiesForPLI(IAbstractResource resource, IContainer project)
  {
		// set the project property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);
		properties.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		properties.setProperty("MAINPROGRAMS.PLI", "TRUE");
		properties.setProperty("MAINPROGRAMS.ASM", "FALSE");
		properties.setProperty("MAINPROGRAMS.CPP", "FALSE");
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		properties.setProperty("MAINPROGRAMS.PLI.NAME", fileName);
		properties.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART");
		properties.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// set the dsmember property
		properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty("MAINPROGRAM","TRUE");
  }

  /**
   * Physical counterpart of the logical PLI setter, writing the same keys and values on the data
   * set and member.
   */
  void setPhysicalPropertiesForPLI(IZOSResource resource, IZOSPartitionedDataSet parent)
  {
		// set the parent property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(parent);
		properties.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		properties.setProperty("MAINPROGRAMS.PLI", "TRUE");
		properties.setProperty("MAINPROGRAMS.ASM", "FALSE");
		properties.setProperty("MAINPROGRAMS.CPP", "FALSE");
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		properties.setProperty("MAINPROGRAMS.PLI.NAME", fileName);
		properties.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART");
		properties.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// set the dsmember property
		properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty("MAINPROGRAM","TRUE");
  }

  /**
   * ASM flag TRUE and the others FALSE; the ASM name is fileName, the COBOL name is emptied, and
   * the PLI and CPP names are set to CEESTART.
   */
  void setLogicalPropertiesForASM(IAbstractResource resource, IContainer project)
  {
		// set the project property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);
		properties.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		properties.setProperty("MAINPROGRAMS.PLI", "FALSE");
		properties.setProperty("MAINPROGRAMS.ASM", "TRUE");
		properties.setProperty("MAINPROGRAMS.CPP", "FALSE");
		properties.setProperty("MAINPROGRAMS.ASM.NAME", fileName);
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		properties.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		properties.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// set the dsmember property
		properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty("MAINPROGRAM","TRUE");
  }

  /**
   * Physical counterpart of the logical ASM setter, with identical keys and values.
   */
  void setPhysicalPropertiesForASM(IZOSResource resource, IZOSPartitionedDataSet parent)
  {
		// set the parent property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(parent);
		properties.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		properties.setProperty("MAINPROGRAMS.PLI", "FALSE");
		properties.setProperty("MAINPROGRAMS.ASM", "TRUE");
		properties.setProperty("MAINPROGRAMS.CPP", "FALSE");
		properties.setProperty("MAINPROGRAMS.ASM.NAME", fileName);
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		properties.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		properties.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// set the dsmember property
		properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty("MAINPROGRAM","TRUE");
  }

  /**
   * CPP flag TRUE and the others FALSE; the CPP name is fileName, the ASM and COBOL names are
   * emptied, and the PLI name is set to CEESTART.
   */
  void setLogicalPropertiesForCPP(IAbstractResource resource, IContainer project)
  {
		// set the project property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);
		properties.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		properties.setProperty("MAINPROGRAMS.PLI", "FALSE");
		properties.setProperty("MAINPROGRAMS.ASM", "FALSE");
		properties.setProperty("MAINPROGRAMS.CPP", "TRUE");
		properties.setProperty("MAINPROGRAMS.ASM.NAME", "");
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		properties.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		properties.setProperty("MAINPROGRAMS.CPP.NAME", fileName);

		// set the dsmember property
		properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty("MAINPROGRAM","TRUE");
  }

  /**
   * Physical counterpart of the logical CPP setter, with identical keys and values.
   */
  void setPhysicalPropertiesForCPP(IZOSResource resource, IZOSPartitionedDataSet parent)
  {
		// set the parent property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(parent);
		properties.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		properties.setProperty("MAINPROGRAMS.PLI", "FALSE");
		properties.setProperty("MAINPROGRAMS.ASM", "FALSE");
		properties.setProperty("MAINPROGRAMS.CPP", "TRUE");
		properties.setProperty("MAINPROGRAMS.ASM.NAME", "");
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		properties.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		properties.setProperty("MAINPROGRAMS.CPP.NAME", fileName);

		// set the dsmember property
		properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty("MAINPROGRAM","TRUE");
  }
  
  
  /**
   * Empty body, so selection changes reported here do not replace the selection given to the
   * constructor.
   */
  public void selectionChanged(IAction action, ISelection selection) {
  }

  public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	this.targetPart = targetPart;
  }

  /**
   * 
   * @param project
   */
  private void checkIfEntryPointIsSet(IProject project) {
  	
		IResource[] resources = null;
  	
		// Visits the project's top-level members and, for folders, one level of their members;
		// resources nested deeper are not visited.
		try {
		  resources = project.members();

		  // Loop through all the members of the project and if any of them (file or local) is currently set to be the main program, reset it
		  for (int i = 0; i < resources.length; i++) {
		    IResource resource  = resources[i];
		  
		    if (resource instanceof IFile) {
		      // unSetProperty resets the flag only when it is TRUE; an icon event is still fired
		      // for every top-level file, changed or not.
		      unSetProperty(resource);
		      IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
    		  if (registry!=null){
    			  registry.fireIconChangeEvent(resource);
    		  }	
		    }
		    if (resource instanceof IFolder) {
			  // Folder members go to unSetProperty, which ignores anything that is not an IFile.
			  IResource [] members = ((IFolder)resource).members();
			  for (int j=0;j<members.length;j++){
				  IResource member = members[j];
				  unSetProperty(member);
			  }
		    }
		  }
		} catch (CoreException e) {
		  // A failure to list members is logged and ends the scan, so any members after the
		  // failing one keep their flags.
		  LogUtil.log(IStatus.ERROR,"Core Exception while getting the members for " +
				project.getName() + " in #PBSetMainAction.checkIfEntryPointIsSet(IProject project) " + e,
		  		"com.ibm.ftt.ui.actions");
		}
		
  }
  
  private void checkIfEntryPointIsSet(IContainer project) {
	  	

	  // Only direct children of the subproject are examined: partitioned data sets are searched
	  // one level down, and direct members are checked themselves. Other types are skipped.
	  IAdaptable[] list = project.members();
	  for (int i = 0; i < list.length; i++) {
		  IAbstractResource logicalResource = (IAbstractResource)list[i];
		  String type = logicalResource.getResourceType();
		  if (type.equals("LOGICAL_PARTITIONED_DATASET")) {
			  IAdaptable[] memList = ((IContainer)logicalResource).members();
			  // Reset members are collected so icon events can be fired after the loop, outside
			  // the synchronized block.
			  List<IAbstractResource>updateIconList = new ArrayList<IAbstractResource>();

			  synchronized (memList)
			  {
				  for (int j=0;j<memList.length;j++){
					IAbstractResource lResource = (IAbstractResource)memList[j];
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(lResource);
					String property = properties.getProperty("MAINPROGRAM");
					if (property != null) {
						// Only a value equal to TRUE, ignoring case, is reset; missing or other
						// values are left alone.
						if( property.equalsIgnoreCase("TRUE") ) {
							properties.setProperty("MAINPROGRAM", "FALSE");
							updateIconList.add(lResource);
						}
					}
				  }
			  }
			  IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
			  if (registry!=null){
				  for (IAbstractResource resource :updateIconList){
					  registry.fireIconChangeEvent(resource);
				  }
			  }	

		  }
		  else if (type.equals("LOGICAL_DATASET_MEMBER"))
		  {
				// A member placed directly under the subproject is reset and refreshed on its own.
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalResource);
				String property = properties.getProperty("MAINPROGRAM");
				if (property != null) {
					if( property.equalsIgnoreCase("TRUE") ) {
						properties.setProperty("MAINPROGRAM", "FALSE");
						IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
			    		if (registry!=null){
			    			registry.fireIconChangeEvent(logicalResource);
			    		}		
					}
				}
		  }
	  }
  }

  
  private void checkIfEntryPointIsSet(IZOSPartitionedDataSet dataSet) {
  	
    // Every member is cast to IZOSDataSetMember, so the data set's members must all be of that
    // type.
    IAdaptable[] members = dataSet.members();

    synchronized (members) 
    {
    	// The flag makes the data set publish at most one event, type 51, however many members
    	// were reset, and none if nothing changed.
    	boolean refresh = false;
		for (int i = 0; i < members.length; i++) {
		    IZOSDataSetMember member = (IZOSDataSetMember)members[i];
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(member);
			String property = properties.getProperty("MAINPROGRAM");
			if (property != null) {
				if( property.equalsIgnoreCase("TRUE") ) {
					properties.setProperty("MAINPROGRAM", "FALSE");
					refresh = true;
				}
			}
		}
		
		if (refresh) {
			dataSet.getResourcePublisher().publish(
					new ResourceSubscriptionEvent(51, dataSet, null, null));
		}
    }
  }
  
  /**
   * 
   * @param imageDesc
   */
  public void setImageDescriptor(ImageDescriptor imageDesc) {
    // Stores the descriptor only; it does not change the action's own image.
    systemImage = imageDesc;
  }
  
  public void setProperty(IResource resource,String key, String value){
	  // Properties are stored under the qualifier com.ibm.ftt.ui.views.navigator with the given
	  // key, persisting with the workspace resource.
	  QualifiedName qname = new QualifiedName("com.ibm.ftt.ui.views.navigator",key);
	  try {
		  // A CoreException is logged and not rethrown, so callers carry on as if the write had
		  // worked.
		  resource.setPersistentProperty(qname,value);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,"*** CoreException setting Property:" + key,
					"com.ibm.ftt.ui.actions",e);
		}
  }

	// resets the MAINPROGRAM property of a file
	private void unSetProperty(IResource resource)
	{
		QualifiedName qname;
		// Starts empty so that, if reading the property fails, the value does not match true and
		// no reset happens.
		String prop = "";
			qname = new QualifiedName(PBPlugin.PB_ID, "MAINPROGRAM");

		// Only files are reset; folders and other resource types pass through unchanged.
		if (resource instanceof IFile) {
			if (qname != null){
				try {
					prop = resource.getPersistentProperty(qname);
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR,"Core Exception while getting the property for " + resource.getName() + " in #PBSetMainAction.unSetProperty(IResrouce resource) " + e,
							"com.ibm.ftt.ui.actions",e);
				}
			}
			// getPersistentProperty returns null when the property was never set, so unflagged
			// files are skipped.
			if (prop != null)
				if (prop.equalsIgnoreCase("true")) {
					// The flag is rewritten as FALSE rather than removed, and the file's icon is
					// refreshed through the registry.
					setProperty(resource, "MAINPROGRAM", "FALSE");
					IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
		    		if (registry!=null){
		    			registry.fireIconChangeEvent(resource);
		    		}	
				}
		}

	}

}
