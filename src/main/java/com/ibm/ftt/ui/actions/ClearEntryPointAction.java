/*
 * Clears the main program mark on a selected resource, resets the language-specific main program
 * name on its container, and then fires a refresh event. run walks the selection and resolves
 * logical resources through the adapter manager. It keeps the remote, local or logical form found
 * for the last element. Remote and logical selections are updated through
 * ResourcePropertiesManager, either on the logical resource and its enclosing logical subproject,
 * or on the physical resource and its partitioned data set. Local selections are changed through
 * workspace persistent properties, and only for COBOL. The language and selection given to the
 * constructor drive every choice.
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

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Action that clears the main program (entry point) setting of the
 * selected resource.
 */
public class ClearEntryPointAction extends SelectionListenerAction implements ILanguageActionCorrellatorConstants {

	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private IWorkbenchPart targetPart;
	private IProject fProject;
	private IFile fFile;
	protected IResource resource;

	protected String fileName;
	protected ImageDescriptor systemImage;
	
	protected String fileExtension;
	
	/**
	 * The selected resources
	 */
	protected IStructuredSelection selection = null;
	
	protected ILanguage language = null;
	/**
	 * The language manager comes from the factory singleton at construction.
	 */
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	
	public ClearEntryPointAction(String title, ILanguage language, IStructuredSelection selection) {
		super(title);
		this.selection = selection;
		this.language = language;
		// Attaches a context help id to the action so the workbench help system can show it.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this,"com.ibm.etools.zoside.infopop.prvm0019");
	}
	
	public void run() {
		// get an ISystem resource from the selection
		boolean isRemote = false;
		boolean isLogical = false;
		// run iterates the selection passed to the constructor, not one tracked later by the
		// listener base class.
		Iterator it = selection.iterator();
		
		// Each loop pass overwrites these holders, so with several elements the last matching one
		// decides; the flags, once set true, stay true.
		MVSFileResource mvsResource = null;
		IAbstractResource logicalResource = null;
		IResource localResource = null;
		IZOSResource physicalResource = null;
		IZOSPartitionedDataSet physicalParent = null;
		IContainer logicalProject = null;
		IProject project = null;
		
		while (it.hasNext()) 
		{
			Object obj = it.next();
			// First pass: a logical resource whose physical adapter is a ZResource is replaced by
			// its referent, so the type checks below see the underlying MVS file or workspace
			// resource.
			if(obj instanceof IAbstractResource)
			{
				IAbstractResource aRes = (IAbstractResource) obj;
				if(aRes.isLogical())
				{
					Object zObj = Platform.getAdapterManager().getAdapter(aRes,IPhysicalResource.class);
					if(zObj!=null)
					{
						IPhysicalResource resource = (IPhysicalResource) zObj;
						if(resource instanceof ZResource)
						{
							obj = ((ZResource)resource).getReferent();
						}
					}
				}
			}
			
			
			if(obj instanceof MVSFileResource)
			{
				mvsResource = (MVSFileResource) obj;
				physicalResource = mvsResource.getZOSResource();
				//retrieves dataset
				if(physicalResource instanceof IZOSDataSetMember){
				physicalParent = ((IZOSDataSetMember)physicalResource).getDataset();
				}
				isRemote = true;
			}
			else
			if(obj instanceof IResource)
			{
				localResource = (IResource) obj;
				// The project is kept for clearing the project-level navigator flag in the local
				// branch.
				project = localResource.getProject();
			}
			else if(obj instanceof IAbstractResource)
			{

				// Reached by abstract resources that were not resolved above into an MVS file or
				// workspace resource.
				IAbstractResource aRes = (IAbstractResource) obj;
								
				if(aRes.isLogical())
				{
					Object zObj = Platform.getAdapterManager().getAdapter(aRes,IPhysicalResource.class);
					if(zObj!=null)
					{
						
						// physical resource
						if(zObj instanceof IZOSResource)
						{
							logicalResource = aRes;
							physicalResource = (IZOSResource) zObj;
							isLogical = true;
							isRemote = true;
							
							// walk up to the enclosing logical subproject
							IContainer parent = (IContainer) Platform.getAdapterManager().getAdapter(aRes,IContainer.class);
							String parentType = parent != null ? parent.getResourceType() : null;
							// The walk adapts each container to its own IContainer parent until it
							// meets one typed "LOGICAL_SUBPROJECT"; if the chain ends first,
							// parent becomes null. For example, member, then data set, then
							// subproject stops at the subproject.
							while(parent != null && !"LOGICAL_SUBPROJECT".equals(parentType))
							{
								parent = (IContainer) Platform.getAdapterManager().getAdapter(parent,IContainer.class);
								parentType = parent != null ? parent.getResourceType() : null;
							}
							logicalProject = parent;
						}
					}
				}				
			}			
		}
		
		if (isRemote)
		{
			if (isLogical)
			{
				// Logical selections keep the flag on the logical resource, while direct MVS files
				// keep it on the physical resource.
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalResource);
				properties.setProperty("MAINPROGRAM", "FALSE");
			}
			else
			{
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalResource);
				properties.setProperty("MAINPROGRAM", "FALSE");
			}		

			// Each language check below is independent and ignores case, so "cobol" matches. COBOL
			// clears the name to an empty string; the other languages set it to "CEESTART".
			if(language.getName().equalsIgnoreCase("COBOL"))
			{
				if (isLogical)
				{
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalProject);
					properties.setProperty("MAINPROGRAMS.COBOL.NAME", "");
				}
				else
				{
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalParent);
					properties.setProperty("MAINPROGRAMS.COBOL.NAME", "");
				}		
			}

	
			if(language.getName().equalsIgnoreCase("PLI"))
			{
				if (isLogical)
				{
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalProject);
					properties.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
				}
				else
				{
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalParent);
					properties.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
				}		
			}
		
		
			// HLASM and ASM share the ASM key, just as C and CPP share the CPP key below.
			if(language.getName().equalsIgnoreCase("HLASM") || language.getName().equalsIgnoreCase("ASM"))
		
			{
				if (isLogical)
				{
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalProject);
					properties.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART");
				}
				else
				{
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalParent);
					properties.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART");
				}		
			}
			if(language.getName().equalsIgnoreCase("CPP") || language.getName().equalsIgnoreCase("C"))
		
			{
				if (isLogical)
				{
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalProject);
					properties.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");
				}
				else
				{
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalParent);
					properties.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");
				}		
			}
			
			if (!isLogical)
			{
				// The event source is the first element of the selection, even though the
				// properties changed above came from the last one.
				SystemResourceChangeEvent event = new SystemResourceChangeEvent(selection.getFirstElement(), 81, null);
				SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
			}		
			else 	
			{	
				// Logical resources are refreshed through the logical project registry instead,
				// and nothing is fired when no registry is available.
				IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
				if(registry!=null)
					registry.fireIconChangeEvent(logicalResource);
			}		
		}
		else
		{		
		
			// The local branch acts only for COBOL; for any other language, local resources are
			// left unchanged.
			if(language.getName().equalsIgnoreCase("COBOL"))
			{
				setProperty(localResource, "MAINPROGRAM","FALSE");
				// A null value removes the project's navigator flag instead of storing an empty
				// one.
				setProperty(project, "com.ibm.ftt.ui.views.navigator.PBSETMAIN", null);
				IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
				if(registry!=null)
					registry.fireIconChangeEvent(localResource);
			}
		
		
		}
	}
	
	/**
	 * Stores a workspace persistent property under the navigator qualifier; a null value removes
	 * it. A CoreException is logged and not rethrown, so run goes on to fire its refresh.
	 */
	public void setProperty(IResource resource, String name, String value) {
		QualifiedName qname = new QualifiedName("com.ibm.ftt.ui.views.navigator", name);
		try {
			resource.setPersistentProperty(qname, value);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,"*** CoreException setting Property:" + name,
					"com.ibm.ftt.ui.actions",e);
		} 
	}
}
