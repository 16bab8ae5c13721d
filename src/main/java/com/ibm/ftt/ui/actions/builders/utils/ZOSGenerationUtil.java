/*
 * Builds a JCL job for z/OS source members by writing card images into a local file in a workspace
 * project and, for user-requested generation, copying that file into a partitioned data set
 * member. A caller opens the output with openJCLFile (dialog-driven, picks the target member) or
 * openJCLFileForSyntax, writes the job card and then compile, link, UOPT, go, bind or
 * stored-procedure steps, and finishes with closeJCLFile or closeJCLFileForSyntax. Every writer
 * shares the bufferedWriter field plus per-job state such as generatedStepNumVector, the
 * link-entry and debug fields loaded by getPropertiesForLinkandGo, and the SYSIN flags that decide
 * which step reads the source member. Step layouts come from resource properties: a step list is a
 * colon-separated series of name,type entries, and per-step options are semicolon-separated
 * proc:step:value entries. Error-feedback data sets are allocated through TSO commands, and their
 * names are collected for callers to read after the job is written.
 */
package com.ibm.ftt.ui.actions.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.ui.propertypages.dialogs.PBGenJCLFileNameInputDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.services.generation.ParmParameter;
import com.ibm.ftt.ui.utils.NonTranslatableResourceBundle;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.core.CorePlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import com.ibm.ftt.services.util.ILogicalGenerationUtilWithUOPT;
import com.ibm.ftt.resources.zos.util.ILockingConstants;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException;
import java.io.FileInputStream;
import org.eclipse.core.runtime.IStatus;
import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.etools.common.navigator.extensionpoints.IDebugInformationResolver;
import com.ibm.ftt.generation.utils.dialogs.LoadModuleMemberNameInputDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;

/**
 * Generates JCL for z/OS resources.
 */
public class ZOSGenerationUtil
				 implements ILanguageActionCorrellatorConstants{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";

	/**
	 * Target of every write method; created only by openJCLFile or openJCLFileForSyntax and closed
	 * by the matching close method, so those open and close calls must bracket all step writes.
	 */
	protected BufferedWriter bufferedWriter;
	
	/**
	 * Holds one generated step name per compiled resource, STP0000, STP0001 and so on, in
	 * resourceVector order; writeCompileStep and writeLinkStep both take characters 3 to 7 of an
	 * entry as the four-digit step number, so the two methods must see the same resource order.
	 */
	protected Vector<String> generatedStepNumVector = null;                     // to store the generated error feedback step numbers
	/**
	 * True on the syntax-check path and false for dialog-driven generation; writeCompileStep
	 * allocates real SYSXMLSD and SYSEVENT data sets only while it is true and otherwise writes
	 * DUMMY DD cards.
	 */
	protected boolean generateJCLForBuildOrSyntax = false;
		
	/**
	 * default = "//"
	 */
	protected String ss = "//";
	
	/**
	 * So as to avoid duplication of value for '//*'.
	 */
	protected String separator ="//*";

	/**
	 * Intent values compared by writeLinkStep, writeUOPTStep and writeGoStep; writeGoStep
	 * additionally accepts intents that merely end with ".DEBUGALWAYS" or ".CODECOVERAGE".
	 */
	public static final String RUNALWAYS = "RUNALWAYS";
	public static final String DEBUGALWAYS = "DEBUGALWAYS";
	public static final String CODECOVERAGE = "CODECOVERAGE";
	public static final String JCLGEN = "JCLGEN";

	/**
	 * Copied from the MAINPROGRAMS.* properties by getPropertiesForLinkandGo; a flag of TRUE makes
	 * the matching entry name the preferred load module member, GO program name and first INCLUDE,
	 * except that the PLI, ASM and CPP names are ignored when they equal CEESTART.
	 */
	protected String cobolLinkEntryFlag = "";
	protected String pliLinkEntryFlag = "";
	protected String asmLinkEntryFlag = "";
	protected String cppLinkEntryFlag = "";
	
	/**
	 * Entry names paired with the flags above; the COBOL name is also written as an ENTRY control
	 * statement in the link step when user link instructions are not in use.
	 */
	protected String cobolLinkEntryName = "";
	protected String pliLinkEntryName = "";
	protected String asmLinkEntryName = "";
	protected String cppLinkEntryName = "";
	
	/**
	 * Runtime debug settings read by getPropertiesForLinkandGo and handed unchanged to the
	 * test-parameter builders in writeUOPTStep and writeGoStep.
	 */
	protected boolean runInDebug = false;
	protected boolean runInIntegratedDebug = false;
	// flag to use the old dialog information
	protected boolean debugUseOldInfo = false;
	/**
	 * Parsed from RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER; Boolean.parseBoolean turns a missing
	 * value into false, while debugUseOldInfo records that it was missing.
	 */
	protected boolean debugUseIntegratedDebugger = false;
	/**
	 * After getPropertiesForLinkandGo runs, the test level and test prompt are never null because
	 * a missing property becomes the empty string; the LE options and connection keep a null when
	 * absent.
	 */
	protected String debugTestLevel = "";
	protected String debugTestPrompt = "";
	protected String debugLEOptions ="";
	protected String debugConnection = "";
	/**
	 * Null unless RUNTIME.DEBUG_PROBE_TRACE parses as true, in which case it holds the
	 * RUNTIME.DEBUG_TRACE_FILE value.
	 */
	protected String debugProbeTrace ="";
	
	/**
	 * Code coverage switches and options; writeGoStep uses the two booleans in choosing TEST over
	 * NOTEST when the intent is null or JCLGEN, and passes all three to getCCOptionString.
	 */
	protected boolean codeCoverage = false;
	protected boolean codeIntegratedCoverage = false;
	protected String codecoverageOptions = "";
	
	// properties associated with the executable file generated
	protected String loadModuleLocation = "";
	
	/**
	 * Compared with equalsIgnoreCase("TRUE"); getPropertiesForLinkandGo sets them only for COBOL
	 * and PLI resources, and writeLinkStep, writeUOPTStep and writeGoStep read them to decide on
	 * RESLIB cards, the CEEUOPT module and whether a GO step is written at all.
	 */
	protected String useIMS = "";
	protected String imsResLib = "";
	protected String useCICS = "";
	protected String useDB2 = "";

	/**
	 * Used for get DD for +DB2* for 1st added step.
	 */
	protected boolean sysinWrittenForFirstAddedStep = false;

	/**
	 * Used for get DD for +DB2* for 1st pre-processor step.
	 */
	protected boolean sysinWrittenForFirstPreCompileStep = false;

	
	/**
	 * Used for get DD for +DB2* for 1st translate step.
	 */
	protected boolean sysinWrittenForFirstTranslateStep = false;
	



	/**
	 * Reset for each resource by writeCompileStep; onlyDB2 is set when the separate precompile
	 * step read the member itself, db2AndCICS when the translate step read the precompiler output
	 * &&DSNHOUT, and onlyCICS when the translate step read the member, and together they pick the
	 * compile step's SYSIN source.
	 */
	protected boolean onlyDB2 = false;
	protected boolean db2AndCICS = false;
	protected boolean onlyCICS = false;
	
	
	protected IResource tresource1 = null;		

	protected IFile genFile = null;
	
	
	/*
	 * Begin generated JCL properties
	 */
	protected String jclFileName = "";
	/**
	 * Upper-cased partitioned data set name chosen in the openJCLFile dialog.
	 */
	protected String genDSName = "";
	/**
	 * Starts as the name field of the JOBCARD property, is replaced by the dialog's value, and
	 * becomes the job name written by writeJobCard when it is not empty.
	 */
	protected String jobName = "";
	/**
	 * Set to SHR while the compile step's SYSLIB concatenation is written and used in each DISP=
	 * of that concatenation.
	 */
	protected String datasetDisposition = "";

	/*
	 * End generated JCL properties
	 */	

	protected String generatedLoadModuleName = "";

	/**
	 * Shared language manager used to find each resource's ILanguage and its language type string.
	 */
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();		

	protected boolean lockObtainedForWriting;

	/** 
	 * To store the ZOSErrorFeedbackFileLinkedWithResource objects corresponding
	 * to the IPhysicalResource
	 */
	protected Vector errFeedbkFileObjects;
	

	/**
	 * To store the sequential file names used for error feedback
	 */
	protected Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
	
	/**
	 * To store the ZOSErrorFeedbackFileLinkedWithResource objects corresponding
	 * to the local physical resource pre process.
	 */
	protected Vector preProcessErrFeedbkFileObjects = new Vector();


	/**
	 * Maps "qualifier(member)" SYSEVENT data set names to the resource compiled into them;
	 * writeCompileStep creates a new map on every call, so it only describes the latest call.
	 */
	protected HashMap eventFileNames;	
	/**
	 * Member that closeJCLFile creates or overwrites with the local JCL file; it stays null on the
	 * syntax-check path, so closeJCLFile is only meaningful after openJCLFile.
	 */
	protected IZOSDataSetMember member = null;	
	/**
	 * Local file path built as the temporary project's location plus the member name; both open
	 * methods write here and closeJCLFile reads it back.
	 */
	protected String jclFilePath = "";	
	/**
	 * Workspace project whose folder holds the local JCL file; each open method creates and opens
	 * it when needed.
	 */
	protected IProject tmpPrj = CacheManager.getProject(); 

	
	/**
	 * Set by both open methods from the resource; later steps use it for TSO commands, debug host
	 * lookup and the client address call, so an open method must run first.
	 */
	protected IZOSSystemImage systemImage = null;
	protected TSOCmdSubSystem cmdSubSystem = null;
	/**
	 * Set for each COBOL or PLI resource from its *.COMPILE.OPTIONS.APPEND property; when true,
	 * replaceParmStringInProc returns false and compile options travel in the quoted COMP=
	 * symbolic parameter instead of PARM. overrides.
	 */
	protected boolean appendCompileOptionsToParmCard = false;

	/**
	 * Cleared when the user refuses to overwrite an existing member; closeJCLFile copies the local
	 * file into the member only while it is true.
	 */
	boolean   create = true;
	/**
	 * True when the member did not exist; closeJCLFile then locks the parent data set by member
	 * name and calls create instead of setContents.
	 */
	boolean newMember = false;

	/**
	 * Filled once during class initialisation; when non-null it supplies the test parameters and
	 * debug option cards in place of the logical generation utility.
	 */
	private static IDebugJCLGenerator fDebugJCLProvider = ZOSGenerationUtil.getDebugJCLGenerator();

	/**
	 * Action code translated by writeJobType into the FELJOB value; set through setAction before
	 * writeJobCard runs.
	 */
	protected int fAction;

	/**
	 * Default debug jcl generator
	 * 
	 * @return IDebugJCLGenerator
	 */
	public static IDebugJCLGenerator getDebugJCLGenerator() {
		// Returns the cached provider when set; otherwise scans the extension point's elements in
		// order, stopping after the first element whose class can be created and keeping it only
		// if it implements IDebugJCLGenerator. An element that fails with CoreException is logged
		// and the next one is tried.
		if (fDebugJCLProvider == null) {
			IExtensionPoint ep = Platform.getExtensionRegistry()
					.getExtensionPoint(
							"com.ibm.ftt.ui.actions.debugJCLGenerator"); //$NON-NLS-1$
			if (ep != null) {
				IConfigurationElement[] elements = ep.getConfigurationElements();
				for (IConfigurationElement config : elements) {
					try {
						Object provider = config.createExecutableExtension("class"); //$NON-NLS-1$
						if (provider instanceof IDebugJCLGenerator) {
							fDebugJCLProvider = (IDebugJCLGenerator) provider;
						}
						break;
					} catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "ZOSGenerationUtil -- unable to load debug jcl provider" + e.getMessage(), "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
					}
				}
			}
		}

		return fDebugJCLProvider;
	}

	/**
	 * Opens the JCL file through a create/open file dialogue
	 * 
	 * @param resource The physical resource to open the JCL file for
	 * @param shell The current shell for the Job name dialog
	 * @return Boolean value which is true if the JCL file is opened
	 */
	public boolean openJCLFile(IPhysicalResource resource, Shell shell) {

		// Asks the user for the target data set, member and job name, then opens a writer on the
		// local JCL file; returns false on cancel, a migrated or missing partitioned data set, a
		// refused overwrite, or a writer that cannot be created.
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.builders.ZOSGenerationUtil.openJCLFile() begins ...");	
		
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);		
		
		boolean retVal = true;

		// Resets per-job state: this path never allocates error-feedback data sets, and step
		// numbering starts from an empty vector so STP0000 is the first resource.
		generateJCLForBuildOrSyntax = false;
		generatedStepNumVector = new Vector<String>();  
		
		
		String jclDataSetName = "";
		// Default member name is the resource name up to its first dot, so "PROG1.cbl" proposes
		// PROG1.
		jclFileName = resource.getName();
		int index = jclFileName.indexOf(".");
		if(index>-1){
			jclFileName = jclFileName.substring(0, index);
		}
		
		String dsProperty = propertiesInput.getProperty("GENERATEDJCL");
		String jobCard = propertiesInput.getProperty("JOBCARD");

		
		// Default job name: the first whitespace-separated token that starts with // gives the
		// text after its last slash, so a card "//BUILDJ JOB (ACCT)" proposes BUILDJ; a card with
		// no such token leaves the previous jobName in place.
		StringTokenizer st = new StringTokenizer(jobCard);

		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			
			int slashIndex = -1;
			if (token.startsWith("//")){
			
				slashIndex = token.lastIndexOf("/");
			
			}
			
			if (slashIndex>-1) {
				jobName = token.substring(slashIndex+1);
				break;
			}		
		}
			
		
		PBGenJCLFileNameInputDialog dialog = 
			new PBGenJCLFileNameInputDialog(shell,
												       dsProperty, 
												       resource, 
												       jclFileName,
												       jobName);
		// The resource must be a ZOSResource; its MVS resource supplies the host code page shown
		// by the dialog and, later, the local code page used to encode the JCL file.
		IMVSResource mRes = ((ZOSResource)resource).getMvsResource();
		String hostCp = mRes.getHostCp();
		dialog.setHostCodePage(hostCp);
		dialog.open();

		// A cancelled dialog or one closed without OK returns before any file, project or member
		// is touched.
		if (dialog.isCanceled()) {
			return false;
		} else {
			if (!dialog.isOkayPressedInDialog()) return false;

			// Names are trimmed and upper-cased, so " userjcl " becomes USERJCL as member and file
			// name.
			jclFileName = dialog.getFileName().trim().toUpperCase();
			jclDataSetName = dialog.getPDSName().trim().toUpperCase();

			jobName = dialog.getJobName().trim().toUpperCase();
			
		}

		this.genDSName  = jclDataSetName;
		
		
		try {
			// Makes sure the temporary project exists and is open; a CoreException is only printed
			// and the method goes on, relying on the project location below.
			if (!tmpPrj.exists()){
				tmpPrj.create(null);
				tmpPrj.open(null);
			} else {
				if(!tmpPrj.isOpen()){
					tmpPrj.open(null);
				}			
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		// Looks up the system, its TSO command subsystem and the catalog, then finds the data set
		// the user named in that catalog.
		systemImage = (IZOSSystemImage)PBResourceUtils.findSystem(resource);
		cmdSubSystem = PBResourceMvsUtils.getCmdSubSystem(systemImage);
		IZOSCatalog root = systemImage.getRoot();
		IZOSDataSet foundDataSet = root.findMember(jclDataSetName);
		
		// A migrated data set is rejected with an error dialog instead of being used as the JCL
		// target.
		if (foundDataSet != null && foundDataSet.isMigrated()) {
			MessageDialog.openError(shell, CoreResourcesResources.JCLGENMessage_JCLGeneratedErrorTitle, NLS.bind(CoreResourcesResources.JCLGENError_datasetMigrated, new Object[] {jclDataSetName}));
			return false;
		}

		IZOSPartitionedDataSet dataSet = null;
		// Only a partitioned data set can hold the JCL member; any other data set type, or none,
		// leads to the error dialog at the end.
		if (foundDataSet != null && foundDataSet instanceof IZOSPartitionedDataSet) {
			dataSet = (IZOSPartitionedDataSet)foundDataSet;
		}


		if(dataSet != null){

			// Generate JCL member is part PDS
			member = dataSet.findMember(jclFileName);
			
			if (member == null) {
				IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory(
						"zos");
				member = (IZOSDataSetMember) physicalFactory.getPhysicalResource(
						dataSet, IZOSDataSetMember.class, jclFileName);
				// Tells closeJCLFile to lock the parent data set and create the member rather than
				// replace its contents.
				newMember = true;
			} else {
				boolean overwrite = 
					MessageDialog.openQuestion(
							shell,
							CoreResourcesResources.PBJCLGenAction_alreadyExists, 
							CoreResourcesResources.PBJCLGenAction_questionOverride);

				if (!overwrite) {
					create = false;
					return false;
				}
				
				// Re-binds the existing member to the data set and name so closeJCLFile writes to
				// exactly this member.
				member.setDataset(dataSet);
				member.setNameWithoutExtension(jclFileName);
				
			}

			// The local file is named after the member, for example the project folder plus
			// separator plus USERJCL.
			jclFilePath = tmpPrj.getLocation().toString() + File.separator +jclFileName ;

			if (retVal) {
				try {
					// The writer encodes with the resource's local code page; an IOException is
					// logged and turns the result into false.
					bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jclFilePath), mRes.getLocalCp()));
					setJclFilePath(jclFilePath);
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR, "IOException trying to create buffered writer in ZOSGenerationUtil.openJCLFile()" + e.getMessage(), "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
					e.printStackTrace();
					retVal = false;
				}
			}
			Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.builders.ZOSGenerationUtil.openJCLFile() ends ...");
			return retVal;	
		}
		else{

			// Reached when the named data set is missing or not partitioned; nothing is opened and
			// false is returned.
			MessageDialog.openError(shell, 
					CoreResourcesResources.PBJCLGenAction_doesnotExistTitle, 
					CoreResourcesResources.PBJCLGenAction_dataSetdoesnotExistMessage);	
			return false;

		}		

	}
	
	
	/**
	 * Opens the temporary JCL file used for the syntax check
	 * 
	 * @param resource The physical resource to open the JCL file for
	 * @return Boolean value which is true if the JCL file is opened
	 */
	public boolean openJCLFileForSyntax(IPhysicalResource resource) {
		
		// SET BASE FLAG FOR SYNTAX CHECK
		generateJCLForBuildOrSyntax = true;
		// Syntax-check path: marks the job as build or syntax JCL so error-feedback data sets are
		// allocated, and restarts step numbering.
		generatedStepNumVector = new Vector<String>();		
		
		boolean retVal = true;
		
		// These fields must be set here because writeCompileStep uses cmdSubSystem for the
		// error-feedback allocations.
		systemImage = (IZOSSystemImage)PBResourceUtils.findSystem(resource);
		cmdSubSystem = PBResourceMvsUtils.getCmdSubSystem(systemImage);

		// The resource must be a ZOSDataSetMember; its member name without extension names the
		// local file.
		String jclFileName = ((ZOSDataSetMember) resource).getNameWithoutExtension();		
		
		
		try {
			if (!tmpPrj.exists()){
				tmpPrj.create(null);
				tmpPrj.open(null);
			} else {
				if(!tmpPrj.isOpen()){
					tmpPrj.open(null);
				}			
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}		
		
		
		jclFilePath = tmpPrj.getLocation().toString() + File.separator +jclFileName ;
		// Starts from UTF-8 and switches to the workspace default charset; if reading that charset
		// throws CoreException, UTF-8 is kept.
		String encoding = "UTF-8";
		
		try {
			try {
				encoding = ResourcesPlugin.getWorkspace().getRoot().getDefaultCharset();
			} catch (CoreException e){
			}
			// No member is created on this path; the caller reads the local file through
			// jclFilePath after closeJCLFileForSyntax.
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jclFilePath), encoding));
			setJclFilePath(jclFilePath);
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IOException trying to create buffered writer in ZOSGenerationUtil.openJCLFile()" + e.getMessage(), "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
			e.printStackTrace();
			retVal = false;
		}
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.builders.ZOSGenerationUtil.openPsuedoJCLFile() ends ...");	
		
		return retVal;		

	}	
	

	/**
	 * Write the job card for the JCL file
	 * 
	 * @param resource
	 * @return Boolean value which is true if the the job card was written correctly
	 */
	public boolean writeJobCard(IPhysicalResource resource){

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);								
		boolean retVal = true;

		// Keeps the text from the first "JOB" in the card onward and puts jobName in front, so
		// with jobName BUILD1 the card "//USERA1 JOB (ACCT),CLASS=A" becomes "//BUILD1 JOB
		// (ACCT),CLASS=A"; a card without "JOB" shrinks to just "//BUILD1".
		String jobCard = propertiesInput.getProperty("JOBCARD");
		int jobIndex = jobCard.indexOf("JOB");
		
		String restOfJobCard ="";
		if (jobIndex>-1) {
			restOfJobCard = " " + jobCard.substring(jobIndex);
		}
		
		// An empty jobName leaves the JOBCARD property text unchanged.
		if (!jobName.equals("")) {
			jobCard = "//"+jobName+restOfJobCard;
		} 
		// The card may span several lines; dumpAsIsJCL writes each non-blank line with trailing
		// white space removed.
		dumpAsIsJCL(jobCard, false);
		
		try {
			bufferedWriter.write(separator);
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IOException while writing the Job card in ZOSGenerationUtil.writeJobCard()" + e.getMessage(), "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
			e.printStackTrace();
			retVal = false;
		}

		// The separator is written without a line end, so the new line must follow before the
		// FELJOB SET statement.
		this.gettanewLine();					
		
		this.writeJobType();

		return retVal;
	}
	
	/**
	 * For each entry of the given step list with type 21, looks up that step's text in the
	 * proc:step:value list and writes it as-is; entries of other types are skipped and empty
	 * matches write nothing.
	 */
	protected void writeAddedStepsAdditionalJCL(Vector compileSteps, String procName, String additionalJCL) {		
		
		String stepName = "";
		String addedStepAdditionalJCL = "";
		int type = 0;
		
		for (int i=0; i<compileSteps.size(); i++) {
			
			String step = (String) compileSteps.elementAt(i);
			int index = step.indexOf(",");
			if (index>-1) {			
				stepName = step.substring(0, index);
				// The part after the comma must be an integer, otherwise NumberFormatException
				// leaves the method.
				type = Integer.parseInt(step.substring(index+1));
			}
			
			if (type == 21){
				addedStepAdditionalJCL = getRelatedPropertyText(procName, stepName, additionalJCL);				
				
				if (addedStepAdditionalJCL!=null && !addedStepAdditionalJCL.equalsIgnoreCase("")){
					dumpAsIsJCL(addedStepAdditionalJCL, false);
				}
			}
		}	
	}
		
	/**
	 * For each type 21 step whose error-feedback setting is TRUE, allocates a sequential data set
	 * through the FEKFERRF TSO command and writes a SYSXMLSD DD for that step with DISP=MOD,
	 * recording the name for getPreProcessErrorFeedbackXMLFileNames and
	 * getErrorFeedbackSequentialFileNames.
	 */
	protected void writeAddedStepsSYSXMLSD(IPhysicalResource resource, Vector compileSteps, String procName, String supportErrorFeedback, String xmlFileLocation) { 		
		
		
		String stepName = "";	
		int type = 0;
		String supportErrorFeedbackForGivenStep = "";
		String xmlQualifierForGivenStep = "";	
		String errFdbkString = "";
		
		for (int i=0; i<compileSteps.size(); i++) {
			
				String step = (String) compileSteps.elementAt(i);
				int index = step.indexOf(",");
				if (index>-1) {			
					stepName = step.substring(0, index);
					type = Integer.parseInt(step.substring(index+1));
				}
				
				if (type == 21){
					/*
					 * If error feedback is supported for the step, a sequential data set
					 * is allocated from the step's xml location and added to the JCL
					 * as SYSXMLSD; a failed allocation is only logged.
					*/
					
					boolean addInsub = false;
					// The flag comes from the same proc:step:value format as step options, for
					// example "PROC1:STEPA:TRUE".
					supportErrorFeedbackForGivenStep = getRelatedPropertyText(procName, stepName, supportErrorFeedback);
					
						String resourceName="";
						if (supportErrorFeedbackForGivenStep!= null && supportErrorFeedbackForGivenStep.equalsIgnoreCase("TRUE")) {
							 // The step's qualifier is extended with the member name, so qualifier
							 // USER.ERRS and member PROG1 give USER.ERRS.PROG1, which is passed to
							 // the command.
							 xmlQualifierForGivenStep = getRelatedPropertyText(procName, stepName, xmlFileLocation);
							 if(xmlQualifierForGivenStep!= null){
								 resourceName = ((IZOSDataSetMember)resource).getNameWithoutExtension();
								 xmlQualifierForGivenStep = xmlQualifierForGivenStep  + "." + resourceName; 
								try {									
									//Allocate a seq data set
									xmlQualifierForGivenStep = cmdSubSystem.executeTSOCommand("FEKFERRF " +  xmlQualifierForGivenStep, null);									
								} catch (OperationFailedException e) {
									LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + xmlQualifierForGivenStep + " failed " , "com.ibm.ftt.ui.actions", e); 
								} catch (TSOCommandException e) {
									LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + xmlQualifierForGivenStep + " failed", "com.ibm.ftt.ui.actions", e); 
								}
							 }	
							 
							 // Added for error feedback in local physical resource
							 // Check if the return string from the command is a valid qualifier
								if(xmlQualifierForGivenStep!=null && 
										xmlQualifierForGivenStep.length() < 45
										&& !xmlQualifierForGivenStep.startsWith(":ERR:")
										&& !(xmlQualifierForGivenStep.equals(""))){
									addInsub = true;	

									// Adding file names to pre-process error feedback objects	
									ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
									// Add mapping contents						
									linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(xmlQualifierForGivenStep.trim());
									linkedErrorFeedbackFile.setPhysicalResourcePreprocessed(resource);
									
									preProcessErrFeedbkFileObjects.add(linkedErrorFeedbackFile); // add the object 
									
									
									// Adding names to the corresponding vector
									errorFeedbackSequentialFileNames.add(xmlQualifierForGivenStep.trim());

								} else {
									// Log the failure, just in case
									LogUtil.log(IStatus.ERROR, "ERRFDBK:Failed to allocate the seq data set for error feedback" + xmlQualifierForGivenStep, "com.ibm.ftt.ui.actions");
								}
						}
							 

							// Writes two card images, for example "//STEPA.SYSXMLSD DD DSN=NAME,"
							// followed by "//        DISP=MOD", upper-cased.
							if(addInsub){
							
							
							// Add sysxmslsd in JCL
							
							errFdbkString = ss + stepName.trim() + ".SYSXMLSD DD DSN="+ xmlQualifierForGivenStep.trim() +"," ;
							
							try {
								
								bufferedWriter.write(errFdbkString.toUpperCase());								
								
								this.gettanewLine();
								
								errFdbkString = ss + "        DISP=MOD";
								
								
								bufferedWriter.write(errFdbkString.toUpperCase());								
								
								this.gettanewLine();
							} catch (IOException e) {						
								LogUtil.log(IStatus.ERROR, "IOException while writing the SYSXMLSD for additional step error feedback", "com.ibm.ftt.ui.actions", e); 
							}
						}
						
					}
				}	
		}
	
	
	/**
	 * Returns the value of the last semicolon-separated entry whose proc and step match
	 * case-insensitively, or the empty string. For "PROC1:STEPA:RENT;PROC1:STEPB:LIST" with PROC1
	 * and STEPB it returns LIST. The step is the text between the first and last colon and the
	 * value is everything after the last colon; stringtoParse must not be null.
	 */
	protected String getRelatedPropertyText(String procName, String stepName, String stringtoParse) {
		
		String matchedText = "";
		StringTokenizer parsedTokens = new StringTokenizer(stringtoParse, ";");
		
		while (parsedTokens.hasMoreTokens()) {
			
			String optionToken = parsedTokens.nextToken();
			String stepNameInOptions = "";
			String procNameInOptions = "";
			String optionsValue = "";
			
			int index1 = optionToken.indexOf(":");
			int index2 = optionToken.lastIndexOf(":");
			
			if (index1>-1 && index2>-1) {			
				procNameInOptions = optionToken.substring(0, index1);
				stepNameInOptions = optionToken.substring(index1+1, index2);
				optionsValue = optionToken.substring(index2+1);
			}
	
			// Entries without a colon keep empty proc and step names, so they can only match an
			// empty procName and stepName.
			if (procNameInOptions.equalsIgnoreCase(procName) &&
			    stepNameInOptions.equalsIgnoreCase(stepName) &&
			    optionsValue!= null) {
				matchedText = optionsValue;
			}
		}		
		return matchedText;
	}
	
	


	/**
	 * Writes one compile job step per resource, named STP0000, STP0001 and so on, with any SET,
	 * separate precompile or translate step ahead of it and the DD overrides it needs after it.
	 * Type 1 adds syntax-check options; types 2 and 3 add SYSDEBUG and SYSLIN cards. Returns false
	 * at once when a resource has no compile proc or step list, and false after an IOException;
	 * otherwise the result follows the compile-step SYSIN writes.
	 */
	public boolean writeCompileStep(Vector resourceVector, int type){
		int i;
		boolean flag = true;
		IPhysicalResource resource = null;
		String compileProcName = "", compileStepName = "",compileStepsDescription = "";
		String compileOptions = "";
		String listingDataSetName = "", sysDebugDataSetName = "";
		String objectDataSetName = "", syslibDataSetName = "", outputXMLDataSetName = "";
		String additionalCompileJCL = "";
		boolean supportsErrorFeedback = false;
		
		// BMS related
		String dsectStepName = "";
		String mapObjdeckDataSetName = "", dsctLibDataSetName = "";
		
		// MFS related
		String compileStep2Name = "";
		String formatDataSetName = "";
		
		
		String useCICSForCompile = "";
		String useSeparateTranslateStep = "";
		String useDB2ForCompile = "";
		String useDB2Precompiler = "";
		String dbrmLocation = "";
		String userVars = "";
		Vector<String> globalVars = null;
		
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		String supportErrorFeedbackForAddedSteps = "";
		String xmlFileQualifierForAddedSteps = "";
		
		// New containers on every call, so getErrorFeedbackXMLFileObjects and getEventFileNames
		// reflect only the latest call's resources.
		errFeedbkFileObjects = new Vector();
		eventFileNames = new HashMap();
		
		// Default used for languages that do not read an append property; COBOL and PLI overwrite
		// it with their own *.COMPILE.OPTIONS.APPEND value, which may be null.
		String appendCompileOptsStr = "FALSE";
		
		// Go through each file selected by the user and generate the compile dataset
		for(i=0; i< resourceVector.size(); i++){
			
			boolean listingSpecified = true, objSpecified = true, optionsSpecified = true;
			boolean sysDebugSpecified = true;
			boolean pliType = false, cblType = false, bmsType = false, mfsType = false, cppType = false, asmType = false;
			boolean useIntTranslator = false;
			boolean useCoProcessor = false;
			
			// These flags describe one resource's precompile and translate steps, so they are
			// cleared before each resource is written.
			sysinWrittenForFirstAddedStep = false;
			onlyDB2 = false;
			db2AndCICS = false;
			onlyCICS = false;
			
			resource = (IPhysicalResource)resourceVector.elementAt(i);
			
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

			// Language-level values; the loop variables are declared outside the loop, so each one
			// is replaced only when the language returns something for this resource.
			ILanguage language = getLanguage(resource);
			if(language != null){
				compileProcName = language.getCompileProcedureName(resource);
				compileStepsDescription = language.getCompileStepName(resource);
				compileOptions = language.getCompileOptions(resource);
				listingDataSetName = language.getListingDataSetName(resource);
				objectDataSetName = language.getObjectDeckDataSetName(resource);
				syslibDataSetName = language.getSyslibDataSetName(resource);
				supportsErrorFeedback = language.doesSupportErrorFeedback(resource);
				outputXMLDataSetName = language.getErrorFeedbackQualifier(resource);
				additionalCompileJCL = language.getAdditionalJCL(resource);
				userVars = language.getUserSubstitutionVariables(resource);
				globalVars = language.getGlobalSubstitutionVariables(resource);
			}
			
			// Each language reads its own property keys; the CICS, DB2 and precompiler strings are
			// read only for COBOL and PLI, and those are the only types that use them below.
			if(getLanguageType(resource).equalsIgnoreCase("COBOL")){
				cblType = true;
				sysDebugDataSetName = propertiesInput.getProperty("COBOL.COMPILE.SYSDEBUG");
				useCICSForCompile = propertiesInput.getProperty("COBOL.CICS.USECICS");
				useSeparateTranslateStep = propertiesInput.getProperty("COBOL.CICS.SEPTRANSLATOR");
				useDB2ForCompile = propertiesInput.getProperty("COBOL.DB2.USEDB2");
				useDB2Precompiler = propertiesInput.getProperty("COBOL.DB2.PRECOMPILER");
				dbrmLocation = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
				
				// Read properties related to additional steps
				addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
				supportErrorFeedbackForAddedSteps = propertiesInput.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
				xmlFileQualifierForAddedSteps = propertiesInput.getProperty("COBOL.ADDED.XML.LOCATION");
				appendCompileOptsStr = propertiesInput.getProperty("COBOL.COMPILE.OPTIONS.APPEND");
			}
			
			if(getLanguageType(resource).equalsIgnoreCase("PLI")){
				pliType = true;
				sysDebugDataSetName = propertiesInput.getProperty("PLI.COMPILE.SYSDEBUG");
				useCICSForCompile = propertiesInput.getProperty("PLI.CICS.USECICS");
				useSeparateTranslateStep = propertiesInput.getProperty("PLI.CICS.SEPTRANSLATOR");
				useDB2ForCompile = propertiesInput.getProperty("PLI.DB2.USEDB2");
				useDB2Precompiler = propertiesInput.getProperty("PLI.DB2.PRECOMPILER");
				dbrmLocation = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
				
				// Read properties related to additional steps
				addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
				supportErrorFeedbackForAddedSteps = propertiesInput.getProperty("PLI.ADDED.SUPPORT.ERRFDBK");
				xmlFileQualifierForAddedSteps = propertiesInput.getProperty("PLI.ADDED.XML.LOCATION");
				appendCompileOptsStr = propertiesInput.getProperty("PLI.COMPILE.OPTIONS.APPEND");
				
			}
			
			if(getLanguageType(resource).equalsIgnoreCase("HLASM") || getLanguageType(resource).equalsIgnoreCase("ASM")){
				asmType = true;
				// Read properties related to additional steps
				addedStepsOptions = propertiesInput.getProperty("ASM.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("ASM.STEP.ADDITIONALJCL");
				supportErrorFeedbackForAddedSteps = propertiesInput.getProperty("ASM.ADDED.SUPPORT.ERRFDBK");
				xmlFileQualifierForAddedSteps = propertiesInput.getProperty("ASM.ADDED.XML.LOCATION");
				
				// Assembler options may be missing; the empty string lets the later concatenations
				// and length checks run.
				if(compileOptions == null)
					compileOptions = "";
			}
			
			if(getLanguageType(resource).equalsIgnoreCase("BMS")){
				bmsType = true;
				dsectStepName = propertiesInput.getProperty("BMS.DSECT.ASSEMBLE.STEP");
				mapObjdeckDataSetName = propertiesInput.getProperty("BMS.MAP.OBJECT");
				dsctLibDataSetName = propertiesInput.getProperty("BMS.DSECT.COPYLIB");
				
				// Read properties related to additional steps
				addedStepsOptions = propertiesInput.getProperty("BMS.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("BMS.STEP.ADDITIONALJCL");
			}
			
			if(getLanguageType(resource).equalsIgnoreCase("MFS")){
				mfsType = true;
				compileStep2Name = propertiesInput.getProperty("MFS.COMPILE.STEP2NAME");
				formatDataSetName = propertiesInput.getProperty("MFS.COMPILE.OBJECTDECK");
				listingDataSetName = propertiesInput.getProperty("MFS.COMPILE.LISTINGOUTPUT");
				
				// Read properties related to additional steps
				addedStepsOptions = propertiesInput.getProperty("MFS.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("MFS.STEP.ADDITIONALJCL");
				
				// MFS takes its compile options, listing data set and second step name from MFS.*
				// properties rather than from the language object.
				compileOptions = propertiesInput.getProperty("MFS.COMPILE.OPTIONS");
			} 
			
			if(getLanguageType(resource).equalsIgnoreCase("C") || getLanguageType(resource).equalsIgnoreCase("CPP")){
				cppType = true;
				
				// CPP.COMPILE.USEC of TRUE picks the C variants of the added-step properties,
				// otherwise the C++ ones are used.
				if(propertiesInput.getProperty("CPP.COMPILE.USEC").equalsIgnoreCase("TRUE")){// use C properties
					addedStepsOptions = propertiesInput.getProperty("CPP.STEP.COPTIONS");
					addedStepsAdditionalJCL = propertiesInput.getProperty("CPP.STEP.CADDITIONALJCL");
				}
				else{ // use C++ properties
					addedStepsOptions = propertiesInput.getProperty("CPP.STEP.OPTIONS");
					addedStepsAdditionalJCL = propertiesInput.getProperty("CPP.STEP.ADDITIONALJCL");
				}
			}
			
			//If one of the prerequisite properties is not available, we will not be able to generate compile step
			if((compileProcName == null) || (compileStepsDescription == null)){
				// Returns before this resource's step is written, but steps already written for
				// earlier resources stay in the file.
				return false;
			}
			
			// for COBOL and PL/I the properties have to be set by user to determine whether options are to be appended
			// to parm card defined in proc or not.
			if (cblType || pliType) {
				// Only COBOL and PLI change the append mode; any other language keeps whatever
				// mode the previous resource left.
				if(appendCompileOptsStr != null && appendCompileOptsStr.equalsIgnoreCase("TRUE")) {
					appendCompileOptionsToParmCard = true;
				}
				else appendCompileOptionsToParmCard = false;
			}
			
			//Set flags for compileOptions, listingDataSet name and object deck dataset name
			if(compileOptions == null || compileOptions.equalsIgnoreCase("")){
				optionsSpecified = false;
			}
			
			if(listingDataSetName == null || listingDataSetName.equalsIgnoreCase("")){
				listingSpecified = false;
			}
			
			if(objectDataSetName == null || objectDataSetName.equalsIgnoreCase("")){
				objSpecified = false;
			}
			
			if(sysDebugDataSetName == null || sysDebugDataSetName.equalsIgnoreCase("")){
				sysDebugSpecified = false;
			}
			
		    // Pads the loop index to four digits: index 7 gets three zeros (STP0007), 42 gets two
		    // (STP0042), 123 gets one (STP0123) and 1000 none (STP1000).
		    String stepnumstr = String.valueOf(i);
		    String stepnumprefix = "";
		    // pad the step number with leading zeros
		    if(i <= 999) stepnumprefix = stepnumprefix + "0";
		    if(i <= 99) stepnumprefix = stepnumprefix + "0";
		    if(i <= 9) stepnumprefix = stepnumprefix + "0";
		    
		    String stepstr = "STP"+stepnumprefix+stepnumstr;
		    // remember the generated step name, later used to name the temporary object data set
		    generatedStepNumVector.add(stepstr);
		    
		    // SET statements come first so the procs invoked below can use the symbolic values.
		    writeSetString(userVars, globalVars, resource);
		    
		    // options such as CICS, DB2, precompile and translate steps are only
		    // written for COBOL and PL/I
		    if (cblType || pliType) {
		    	// write PreCompile or Translate DD statements if applicable
			    if(useDB2ForCompile.equalsIgnoreCase("true")){
					if(useDB2Precompiler.equalsIgnoreCase("false")){
						useCoProcessor = true;
					}
					else{
						writeSeparatePreCompileStep(resource, stepnumprefix, stepnumstr);
					}
				}
			    
			    if(useCICSForCompile.equalsIgnoreCase("true")){
					if(useSeparateTranslateStep.equalsIgnoreCase("false")){
						useIntTranslator = true;
					}
					else{
						writeSeparateTranslateStep(resource, stepnumprefix, stepnumstr);
					}
				}
		    }
			
			String cicsOpts="", sqlOpts="";
			
			// Type 1 is the syntax check: languages other than COBOL, PLI and assembler get
			// "NOCOMPILE," in front, so C options "SOURCE" become "NOCOMPILE,SOURCE"; the other
			// three get their own syntax options added.
			if(type == 1 && compileOptions != null){
				
				if (!pliType && !cblType && !asmType) {
					compileOptions = "NOCOMPILE,"+compileOptions;
				}
				// PL/I, COBOL and assembler get their syntax check options added
				else {
					compileOptions = addSyntaxCheckCompileOptions(compileOptions, getLanguageType(resource));
					if (asmType) {
						// Syntax options are always added for assembler, so its PARM override must
						// be written even when the user gave no options.
						optionsSpecified = true;
					}
				}
			}
			
			// remove cics and add it back in in the form CICS=... 
			if(useIntTranslator){
				if(pliType){
					if(compileOptions.indexOf("SYSTEM(CICS)") <= -1){
						cicsOpts = cicsOpts+"SYSTEM(CICS),";
					}
					if(compileOptions.indexOf("PP(MACRO,CICS)") <= -1){
						cicsOpts = cicsOpts+"PP(MACRO,CICS),";
					}
				}
				if(cblType){
					if(compileOptions.indexOf("CICS") <= -1){
						cicsOpts = cicsOpts+"CICS,";
					}
					if(compileOptions.indexOf("LIB") <= -1){
						compileOptions = "LIB,"+compileOptions;
					}
				}
			}
			
			// remove coprocessor and use SQL option =...
			if(useCoProcessor){
				if(pliType){
					if(compileOptions.indexOf("PP(SQL)") <= -1){
						sqlOpts=sqlOpts+"PP(SQL)";
					}
				}
				if(cblType){
					if(compileOptions.indexOf("SQL") <= -1){
						sqlOpts = sqlOpts+"SQL";
					}
					if(compileOptions.indexOf("LIB") <= -1 && !useIntTranslator){
						compileOptions = "LIB,"+compileOptions;
					}
				}
			}
			
			// Strips trailing commas but keeps a lone comma, so "CICS," becomes "CICS" and "LIB,,"
			// becomes "LIB".
			if(pliType || cblType){
			    while((compileOptions.length() > 1) && (compileOptions.endsWith(","))){
				    compileOptions = compileOptions.substring(0,compileOptions.length()-1);
				}
			    
			    while((sqlOpts.length() > 1) && (sqlOpts.endsWith(","))){
				    sqlOpts = sqlOpts.substring(0,sqlOpts.length()-1);
				}
			    
			    while((cicsOpts.length() > 1) && (cicsOpts.endsWith(","))){
				    cicsOpts = cicsOpts.substring(0,cicsOpts.length()-1);
				}
			}

			// write out options to parm card
		    if(replaceParmStringInProc() && (pliType || cblType)){// order SQL, CICS and compile options
		    	// replaceParmString are only PLI and COBOL
			    String replaceParm = "";
			    if(sqlOpts != null && !sqlOpts.trim().equals("")){
			    	replaceParm = replaceParm+sqlOpts.trim()+" ";
			    	optionsSpecified = true;
			    }
			    if(cicsOpts != null && !cicsOpts.trim().equals("")){
			    	replaceParm = replaceParm+cicsOpts.trim()+" ";
			    	optionsSpecified = true;
			    }
			    if(compileOptions != null && !compileOptions.trim().equals("")){
			    	replaceParm = replaceParm+compileOptions.trim()+" ";
			    	optionsSpecified = true;
			    }
			    replaceParm = replaceParm.trim();
			    compileOptions = replaceParm;
			}
		    
		    boolean generateFELOPTF = false;
		    // Keeps the options before any quoting or replacement, because a FELOPTF in-stream
		    // data set must list the plain option tokens.
		    String feloptfOptions = compileOptions;
		    // check if FELOPTF would need to be added; triggered when the quoted options exceed 64 characters
		    
			StringTokenizer syslibDataSetTokens = null;
			if (syslibDataSetName != null)
				syslibDataSetTokens = new StringTokenizer(syslibDataSetName);
		    
		    // In append mode each value is wrapped as ',''value''' so the proc can splice it into
		    // its own PARM; "RENT" becomes "',''RENT'''". A wrapped compile value over 64
		    // characters is replaced by OPTFILE for COBOL or +DD:FELOPTF for PLI, and the real
		    // options go into the FELOPTF DD below.
		    if(!replaceParmStringInProc() && (pliType || cblType)){
		    	if(cicsOpts.length() > 0) cicsOpts = "',''"+cicsOpts+"'''";
		    	if(sqlOpts.length() > 0) sqlOpts = "',''"+sqlOpts+"'''";
		    	if(compileOptions.length() > 0) {
		    		
		    		// adjust the " (double quote) symbols..for JCL variable substitution
		    		compileOptions = adjustQuotesInTokenForJCLVar(compileOptions);
		    		
		    		compileOptions = "',''"+compileOptions+"'''";
		    	}
		    	if(compileOptions.length() > 64) {
		    		generateFELOPTF=true;
		    		if (cblType)
		    			compileOptions = "',''OPTFILE'''";
		    		else // for PL/I
		    			compileOptions = "',''+DD:FELOPTF'''";
		    	}		    			
		    }
		    
		    try {
				//Write out the PROC card
		    	String stepLine="";
		    	
		    	// For COBOL and PLI the EXEC line ends with a comma because CICS=, DB2= and COMP=
		    	// follow; for other languages the EXEC line is held in stepLine and written
		    	// further down once its trailing comma is known.
		    	if (cblType || pliType)
		    		stepLine = ss+stepstr+" EXEC PROC="+compileProcName.trim()+",";
		    	else 
		    		stepLine = ss+stepstr+" EXEC PROC="+compileProcName.trim();
			    
			    
			    if (cblType || pliType) {
			    	bufferedWriter.write(stepLine.toUpperCase());
					gettanewLine();
			    }
			    
			    // Write parameter list with CICS, DB2 and COMP if language is PL/I or Cobol
			    String compOpts = "";
			    // Append mode: CICS= and DB2= lines end with a comma and the COMP= line is left
			    // open, then stepLine is cleared so the write further down adds only the comma, if
			    // any, and the line end.
			    if(!replaceParmStringInProc()){
				    if(cblType || pliType){
					    stepLine = ss+" ";
					    stepLine = stepLine + "CICS="+cicsOpts;
					    stepLine = stepLine + ",";
					    bufferedWriter.write(stepLine.toUpperCase());
					   									
						gettanewLine();
						stepLine = ss+" ";
						stepLine = stepLine + "DB2="+sqlOpts;
						stepLine = stepLine + ",";
						bufferedWriter.write(stepLine.toUpperCase());
						
						gettanewLine();
						stepLine = ss+" ";
						stepLine = stepLine + "COMP="+compileOptions;
						
						// COBOL options keep their case
						if (cblType)
							bufferedWriter.write(stepLine);
						else // for PL/I
							bufferedWriter.write(stepLine.toUpperCase());
						
						stepLine = "";
						compOpts = "";
				    }
			    }
			    
			    else if (cblType || pliType) {// replaceParmStringInProc and (pliType || cblType)
				    // Replace mode writes empty CICS=, DB2= and COMP= values; the options
				    // themselves go into the PARM. overrides written from the step list below.
				    stepLine = ss+" ";
				    stepLine = stepLine + "CICS=";
				    stepLine = stepLine + ",";
				    bufferedWriter.write(stepLine.toUpperCase());
				   									
					gettanewLine();
					stepLine = ss+" ";
					stepLine = stepLine + "DB2=";
					stepLine = stepLine + ",";
					bufferedWriter.write(stepLine.toUpperCase());
					
					gettanewLine();
					stepLine = ss+" ";
					stepLine = stepLine + "COMP=";
					compOpts = compileOptions;
			    }
			    
			    if (!pliType && !cblType)
				    compOpts = compileOptions;
				
			    // Go through the string and for the compile step write out an "," since we don't know whether it
			    // has more parameters to follow
			    // if parm list follows, then we have to write out ","
			    boolean commaAfterCOMP = false;

			    // A comma is needed after the last line written so far whenever some step in the
			    // list will receive options; the check starts at position 0, that is, from the
			    // first entry.
			    if (compileStepsDescription != null) {
				    StringTokenizer st1 = new StringTokenizer(compileStepsDescription,":");
				    while (st1.hasMoreTokens()) {
					    String token = st1.nextToken();
					    int index = token.indexOf(",");
					    int integerToken = 0;
					    if( index > -1 ){
						    String stepName = token.substring(0,index);
						    integerToken = Integer.parseInt(token.substring(index+1));
					    }
					    
					    if(parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compOpts, 0)){
						    commaAfterCOMP = true;
						    break;
					    }
				    }
				    
			    }
			    if (commaAfterCOMP) 
				    stepLine = stepLine + ",";
			    
			    bufferedWriter.write(stepLine.toUpperCase());
					
			    gettanewLine();
			    stepLine = "";
			    
			    // the additional steps added by user, split into those that occur
			    // before the compile step and those that occur after it
			    Vector stepsBeforeCompile = new Vector();
			    Vector stepsAfterCompile = new Vector();
			    
			    /*
			     * Write out related steps properties in the same order that they appear in the step selection pages
			     */
	
				//Go through the compileStepsDescription and append the compile steps specified
			    if(compileStepsDescription != null){
			    	
				    String stepName = "";
				    int stepType = 0;
				    boolean stepAfterCompile = false;
				    boolean standardStep = false; // is this full compile step??
				    String lastStepOptionString = "";
				    
			    	StringTokenizer st1 = new StringTokenizer(compileStepsDescription,":");
			    	// Counts list entries from 1, so passing tokNum to parmsFollowingThisStep
			    	// skips all entries up to and including the current one.
			    	int tokNum = 1; // token number
				    while (st1.hasMoreTokens()) {
					    String token = st1.nextToken();
					    int index = token.indexOf(",");
					    if( index > -1 ){
						    stepName = token.substring(0,index);
						    stepType = Integer.parseInt(token.substring(index+1));
					    }
	
					    // Only the step type == 21 steps and standard compile step (type==20) are handled
					    // step type = 21, is OBJECT_STEP
					    if(stepType == 21){
	
						    if (standardStep) {
						    	stepAfterCompile = true;
						    }
						    
						    //Add the options for the special step
						    String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
						    
						    if (options != null && !options.equalsIgnoreCase("")) {
						    	
							    StringTokenizer sto = new StringTokenizer(options);
							    lastStepOptionString = writeOptionsString(sto, stepName);
							    
							    stepLine = lastStepOptionString;
							    
							    if(parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)){
							    	stepLine = stepLine + ",";
							    }
							    
							    bufferedWriter.write(stepLine.toUpperCase());
							    gettanewLine();
						    }
					    }
	
					    //Add the compile options
					    if (stepType == 20) {
					    	StringTokenizer compileOptionTokens = null;
					    	
					    	if (compileOptions != null) {
					    		if (compileOptions.length() > 100 && (cblType || pliType)) {
					    			if (cblType)
					    				compileOptions = "OPTFILE";
					    			else 
					    				compileOptions = "+DD:FELOPTF";
					    			generateFELOPTF = true;
					    		}
					    		compileOptionTokens = new StringTokenizer(compileOptions);
					    	}
					    	
						    standardStep = true;
						    compileStepName = stepName;
						    
						    // A PARM override for the standard step is written for languages other
						    // than COBOL and PLI, or when replace mode is on; COBOL keeps its
						    // option case by passing false for upper-casing.
						    if (!pliType && !cblType || replaceParmStringInProc()) {
							    if(optionsSpecified  && !mfsType){ 
								    lastStepOptionString = writeOptionsString(compileOptionTokens, compileStepName,!cblType);
								    stepLine = lastStepOptionString;
								    						    
								    if(parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)){
								    	stepLine = stepLine + ",";
								    }
								    
								    if (cblType)
								    	bufferedWriter.write(stepLine);
								    else
								    	bufferedWriter.write(stepLine.toUpperCase());
								    gettanewLine();
							    }
							    else if(optionsSpecified && mfsType){
								    // form the options by writing <stepname>=option,option,option...
								    bufferedWriter.write(ParmParameter.createParmParameter(stepName, compileOptions, true));
								    if(parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)){
										bufferedWriter.write(',');
									}
								    gettanewLine();
								}
						    }
					    }
					    
					    // put in separate collections which steps before + after compile
					    if(stepAfterCompile && standardStep){
					    	stepsAfterCompile.add(token);
					    }
					    else{
					    	if (!standardStep) stepsBeforeCompile.add(token);
					    }
					    
					    tokNum++;
				    }
			    }
			    
			    // Write out the properties in the order the steps appear...
			    writeAddedStepsSYSXMLSD(resource, stepsBeforeCompile, compileProcName, supportErrorFeedbackForAddedSteps, xmlFileQualifierForAddedSteps);
			    
			    // Write out the ADDITIONALJCL option
			    // accept method call for steps before compile. The other method call is after the compile step.
			    writeAddedStepsAdditionalJCL(stepsBeforeCompile, compileProcName, addedStepsAdditionalJCL);
			    
			    // A step can be added as a concatenation to a default step, i.e.,
			    // <procname>.ASM.SYSIN,<procname>.STEP001.SYSIN etc. try to identify this
			    String firstStep = "";
			    // The source member is fed to the first added step before compiling unless a
			    // precompile or translate step has already consumed it;
			    // sysinWrittenForFirstAddedStep then stops the compile step from getting its own
			    // SYSIN.
			    if(stepsBeforeCompile.size() > 0){
			    	
			    	firstStep = (String)stepsBeforeCompile.elementAt(0);
			    	int commaIndex = firstStep.indexOf(",");
			    	
			    	if( commaIndex > -1 ){
			    		firstStep = firstStep.substring(0,commaIndex);
				    }
			    	if (!sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep && !onlyDB2 && !onlyCICS) {
			    		writeSysinCard(resource, firstStep);
			    		sysinWrittenForFirstAddedStep = true;
			    	}
			    	
			    	
			    }
			    
			    // Now we write the FELOPTF statement if we need to
			    if(generateFELOPTF){
				    String feloptfLine = ss+"FELOPTF  DD *";
				    bufferedWriter.write(feloptfLine.toUpperCase());
				    gettanewLine();
	
				    StringTokenizer compileOptionTokens = new StringTokenizer(feloptfOptions);
				    while(compileOptionTokens.hasMoreTokens()){
					    String compileOption = compileOptionTokens.nextToken();
					    feloptfLine = " " + compileOption;
					    bufferedWriter.write(feloptfLine);
					    gettanewLine();
				    }
				    feloptfLine = "/*";
				    bufferedWriter.write(feloptfLine.toUpperCase());
				    gettanewLine();
			    }
			    
			    //add SYSPUNCH card if BMS map type
			    if (bmsType) {
			    	//write out SYSPUNCH
			    	String sysPunchString1="";
			    	sysPunchString1 = ss+compileStepName.trim()+".SYSPUNCH DD DISP=SHR,";
			    	
			    	bufferedWriter.write(sysPunchString1.toUpperCase());
					gettanewLine();
					sysPunchString1 = ss+"        DSN="+mapObjdeckDataSetName.trim()+"("+ ((IZOSDataSetMember)resource).getNameWithoutExtension() +")";
			    	
					bufferedWriter.write(sysPunchString1.toUpperCase());
					gettanewLine();
					
					// now write out the sysin card
					writeSysinCard(resource, compileStepName);
					
					String sysPunchString2 = "";
					sysPunchString2 = ss+ dsectStepName.trim()+".SYSPUNCH DD DISP=OLD,";
			    		
			    	bufferedWriter.write(sysPunchString2.toUpperCase());
					gettanewLine();
					sysPunchString2 = ss+"        DSN="+dsctLibDataSetName.trim()+"("+ ((IZOSDataSetMember)resource).getNameWithoutExtension() +")";
			    		
					bufferedWriter.write(sysPunchString2.toUpperCase());
					gettanewLine();
			    }
	
				//write out the SYSPRINT card if present
				if(listingSpecified){
					String sysPrintString = "";
					
					if(mfsType){// MFS listing goes to the IEBGENER step
						sysPrintString = ss+"IEBGENER"+".SYSUT2 DD DISP=SHR,";
				    	
				    	bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
						sysPrintString = ss+"        DSN="+listingDataSetName.trim()+"("+ ((IZOSDataSetMember)resource).getNameWithoutExtension() +")";
				    	
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
					}
					else{
						
						// If C and CPP, then no need to write out a SYSPRINT ddstatement. 
						if (!cppType) {
						
							sysPrintString = ss+compileStepName.trim()+".SYSPRINT DD DISP=SHR,";
					    	
							bufferedWriter.write(sysPrintString.toUpperCase());
							gettanewLine();
							sysPrintString = ss+"        DSN="+listingDataSetName.trim()+"("+ ((IZOSDataSetMember)resource).getNameWithoutExtension() +")";
					    	
							bufferedWriter.write(sysPrintString.toUpperCase());
							gettanewLine();
						}
						else {// cppType =true, the listing goes to SYSCPRT
							sysPrintString = ss+compileStepName.trim()+".SYSCPRT DD DISP=SHR,";
							bufferedWriter.write(sysPrintString.toUpperCase());
							gettanewLine();
							sysPrintString = ss+"        DSN="+listingDataSetName.trim()+"("+ ((IZOSDataSetMember)resource).getNameWithoutExtension() +")";
					    	
							bufferedWriter.write(sysPrintString.toUpperCase());
							gettanewLine();
						}
					}
					
					
				}
	
				//write out SYSDEBUG if present and either the compile and debug or the compile, assemble and debug type is selected
				if((type == 2 || type == 3) && sysDebugSpecified){
					String sysDebugString = "";
					sysDebugString = ss+compileStepName.trim()+".SYSDEBUG DD DISP=SHR,";
					
					bufferedWriter.write(sysDebugString.toUpperCase());
					gettanewLine();
					sysDebugString = ss+"        DSN="+sysDebugDataSetName.trim()+"("+ ((IZOSDataSetMember)resource).getNameWithoutExtension() +")";
					bufferedWriter.write(sysDebugString.toUpperCase());
					gettanewLine();
				}
	
				//write out SYSLIN if present and either the compile and assemble or the compile assemble and link is selected
				String objString = "";
				// For types 2 and 3 the object goes to the configured member, or, except for BMS
				// and MFS, to a temporary data set &&OBX plus the four-digit step number, so
				// STP0002 writes &&OBX0002, which writeLinkStep later reads.
				if(type == 2 || type == 3){
					if(objSpecified){
						objString = ss+compileStepName.trim()+".SYSLIN DD DISP=SHR,";
						bufferedWriter.write(objString.toUpperCase());
						gettanewLine();
						objString = ss+"        DSN="+objectDataSetName.trim()+"("+ ((IZOSDataSetMember)resource).getNameWithoutExtension() +")";
						
						bufferedWriter.write(objString.toUpperCase());
						gettanewLine();
					}
					else if (!bmsType && !mfsType){ // not written for BMS and MFS
						String stepNumber = generatedStepNumVector.elementAt(i).substring(3,7);
					    objString = ss+compileStepName.trim()+".SYSLIN DD DSN=&&OBX"+stepNumber+",";
					    bufferedWriter.write(objString.toUpperCase());
					    gettanewLine();
					    objString = ss+"        UNIT=SYSDA,DISP=(MOD,PASS),SPACE=(TRK,(3,3)),";
					    bufferedWriter.write(objString.toUpperCase());
					    gettanewLine();
					    objString = ss+"        DCB=(RECFM=FB,LRECL=80)";
					    bufferedWriter.write(objString.toUpperCase());
					    gettanewLine();
					}
				}
	
				
				/*
				 * if the DB2 coprocessor is used instead of precompiler, then the
				 * DBRM location property is also used
				 */
				if (useCoProcessor && (dbrmLocation != null && !dbrmLocation.trim().equalsIgnoreCase(""))) {
					String dbrmStr = "";
			    	dbrmStr = ss+compileStepName.trim()+".DBRMLIB  DD  DISP=SHR,";
			    	
			    	bufferedWriter.write(dbrmStr.toUpperCase());
			    	
					gettanewLine();
					dbrmStr = ss+"        DSN="+dbrmLocation.trim()+"("+ ((IZOSDataSetMember)resource).getNameWithoutExtension() +")";
			    	
					bufferedWriter.write(dbrmStr.toUpperCase());
					gettanewLine();
				}
				
				
				
				//Write out the DD cards for all the syslib data sets
			    if(syslibDataSetTokens != null && syslibDataSetTokens.hasMoreTokens()){
				    
					String copylibStr = "";
					datasetDisposition = "SHR";
					
					copylibStr = ss+compileStepName.trim()+".SYSLIB DD DISP="+datasetDisposition+",";
					
					bufferedWriter.write(copylibStr.toUpperCase());
					
					gettanewLine();
					copylibStr = ss+"        DSN="+syslibDataSetTokens.nextToken().trim();
					
					bufferedWriter.write(copylibStr.toUpperCase());
					gettanewLine();
					
					while(syslibDataSetTokens.hasMoreTokens()){
					    //Now that actual card is of the form .. "        DD DSN=..."
					    copylibStr = ss+"        DD DISP="+datasetDisposition+",";
					    bufferedWriter.write(copylibStr.toUpperCase());
					    gettanewLine();
					    copylibStr = ss+"        DSN="+syslibDataSetTokens.nextToken().trim();
					    bufferedWriter.write(copylibStr.toUpperCase());
					    gettanewLine();
					}
				}
	
			    // COBOL, PLI and assembler take the SYSXMLSD branch below; of the others only C
			    // and C++ with error feedback get a SYSEVENT card, with a real member on the build
			    // or syntax path and DUMMY otherwise.
			    if(!pliType && !cblType && !asmType){
				
				    //Write out the SYSEVENT file information, if C++ allows the generation of this small side file
				    if(cppType && supportsErrorFeedback){
					    String sysEventString = "";
					    
						if(generateJCLForBuildOrSyntax){
						    sysEventString=ss+compileStepName.trim()+".SYSEVENT DD DSN="+ outputXMLDataSetName.trim() + "("+((IZOSDataSetMember)resource).getNameWithoutExtension()+"),";
						    bufferedWriter.write(sysEventString.toUpperCase());
						    gettanewLine();
						    sysEventString = ss+"        DISP=SHR";
						    bufferedWriter.write(sysEventString.toUpperCase());
						    gettanewLine();
						    
						    String memberName = ((IZOSDataSetMember)resource).getNameWithoutExtension();
						    // Records the SYSEVENT member against its resource so callers can
						    // match the event file back to the source.
						    eventFileNames.put(outputXMLDataSetName+"(" + memberName+")", resource);
						    
					    }
					    else{
					    	sysEventString=ss+compileStepName.trim()+".SYSEVENT DD DUMMY";
						    bufferedWriter.write(sysEventString.toUpperCase());
						    gettanewLine();
					    }
	
				    }
			    }
			    
	
			    else{	
					//Write out the SYSXMLSD statement			
					String errFdbkString = "";
					
					// Real feedback data sets are allocated only on the build or syntax path with
					// a command subsystem, for type 1 or for type 2 with feedback support; on that
					// path other types write no card, while dialog-driven generation writes DUMMY.
					if(generateJCLForBuildOrSyntax && cmdSubSystem != null)//If we are generating JCL for our builder support and we have a subsystem
					{
						boolean genXMLDataSet = false;
						if((type == 2 && supportsErrorFeedback) || type == 1)//We are compiling | we might be syntax checking
						{
							genXMLDataSet = true;
						}
						
	
						//Write out the SYSXMLSD statement
						if(outputXMLDataSetName != null && genXMLDataSet)
						{
							String resourceName = ((IZOSDataSetMember)resource).getNameWithoutExtension();															
							outputXMLDataSetName = outputXMLDataSetName + "." + resourceName;
							
							String result = "";
							try{
								// The allocation command comes from the non-translatable bundle;
								// its reply, not the composed name, becomes the SYSXMLSD data set.
								result = cmdSubSystem.executeTSOCommand(NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.errfdbk") +" "+outputXMLDataSetName, null);
							}catch(OperationFailedException e){
								LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + outputXMLDataSetName
										+ " failed", "com.ibm.ftt.ui.actions");//$NON-NLS-1$
								e.printStackTrace();
							}catch(TSOCommandException e){
								LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + outputXMLDataSetName
										+ " failed", "com.ibm.ftt.ui.actions");//$NON-NLS-1$
								e.printStackTrace();
							}
							
							//If we got a VALID result, add it to our collection
							if(result != null && result.length() < 45 && !result.startsWith(":ERR:") && !result.equals(""))
							{							
								//put sideFile in Vector of sidefiles
								ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
								linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(result.trim());
								linkedErrorFeedbackFile.setPhysicalFileCompiled(resource);
								errFeedbkFileObjects.add(linkedErrorFeedbackFile);
								errorFeedbackSequentialFileNames.add(result.trim());
	
								errFdbkString = ss+compileStepName.trim()+".SYSXMLSD DD DSN="+ result.trim()+",";
								bufferedWriter.write(errFdbkString.toUpperCase());
								gettanewLine();
								errFdbkString = ss + "        DISP=MOD";
								bufferedWriter.write(errFdbkString.toUpperCase());
								gettanewLine();
								
								// Generate the side file DD statements for COBOL, ASM or the ELAXMGUX / ELAXHASM options
								if (compileOptions.indexOf("ELAXMGUX")>-1 || cblType || compileOptions.indexOf("ELAXHASM")>-1 || asmType) {
									try {
										writeErrorFeedbackSideFilesCard(resource, outputXMLDataSetName, compileStepName);
									} catch (OperationFailedException e) {
										LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + outputXMLDataSetName
												+ " failed ", "com.ibm.ftt.ui.actions",e);//$NON-NLS-1$
										
									}
								}
								
							}	
							else
								LogUtil.log(IStatus.ERROR, "ERRFDBK:Failed to allocate the seq data set for error feedback" + result, "com.ibm.ftt.ui.actions");//$NON-NLS-1$
						}
					}
					else{
					    errFdbkString=ss+compileStepName.trim()+".SYSXMLSD DD DUMMY";
					    bufferedWriter.write(errFdbkString.toUpperCase());
					    gettanewLine();
					}
			    }
	
				/*
				 * Write out the SYSIN statement
				 */
	
				String sysinStr = "";
				// SYSIN source: when only the precompile step read the member, the compile step
				// reads its output &&DSNHOUT; when no translate step read the member, or an
				// earlier step already took it, the member itself is used unless already written;
				// otherwise the translator output &&SYSCIN is read.
				if(onlyDB2 && !db2AndCICS && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
				    sysinStr = ss+compileStepName+".SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
				    bufferedWriter.write(sysinStr.toUpperCase());
				    gettanewLine();
				}
				else if(!onlyCICS && !db2AndCICS || sysinWrittenForFirstPreCompileStep || sysinWrittenForFirstTranslateStep){
					// If sysinWrittenForFirstAddedStep is false && bmsType = false
					// the compile step name is used, otherwise
					// we use dsect name 
					if(!bmsType && !sysinWrittenForFirstAddedStep && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
						// BMS reads the source through the DSECT step, so its SYSIN card is
						// written under dsectStepName instead of the compile step.
						flag = writeSysinCard(resource, compileStepName);
					}
					else if(!sysinWrittenForFirstAddedStep && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
						flag = writeSysinCard(resource, dsectStepName);
					}
					
					// Generate FORMAT card for MFS
					if (mfsType) {
						String formatString1="";
						formatString1=ss+compileStep2Name.trim()+".FORMAT DD DSN="+formatDataSetName.trim()+",";
				    	
				    	bufferedWriter.write(formatString1.toUpperCase());
						gettanewLine();
						formatString1=ss+"        DISP=SHR";
				    	
						bufferedWriter.write(formatString1.toUpperCase());
						gettanewLine();
								
						
					}
				}
				else{
					sysinStr = ss+compileStepName+".SYSIN    DD  DISP=(OLD,DELETE),DSN=&&SYSCIN";
					bufferedWriter.write(sysinStr.toUpperCase());
					gettanewLine();	
				}
	
				// Compile-level additional JCL is written after the compile DD cards and before
				// the JCL text of the added steps that follow the compile step.
				if(additionalCompileJCL != null){
				    dumpAsIsJCL(additionalCompileJCL, false);
				}
				
				writeAddedStepsAdditionalJCL(stepsAfterCompile, compileProcName, addedStepsAdditionalJCL);
				
		    } catch (IOException e) {
				
			    // An IOException is logged and ends this resource's step; the loop goes on with
			    // the next resource.
			    LogUtil.log(IStatus.ERROR, "IOException while writing the compileStep"+e.getMessage(), "com.ibm.ftt.ui.actions");
			    flag = false;
		    }
		}
		return flag;
	}

	/**
	 * Writes a separate precompile step named P plus the padded number, for example P0003, passing
	 * DBRMDSN and DBRMMEM, then PARM overrides for its steps, the SYSLIB concatenation and the
	 * SYSIN card. Each line is held back until the next one is known so a comma can be appended:
	 * db2Str waits for the first PARM override or the end of the list, and lastStepOptionString
	 * waits for the next option group or the end.
	 */
	private void writeSeparatePreCompileStep(IPhysicalResource resource, String stepnumprefix, String stepnumstr) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String db2ProcName = "";
		String db2ProcStepName = "";
		String db2Options = "";
		String dbrmLib = "";
		String db2syslib = "";
		String db2Str = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			db2ProcName = propertiesInput.getProperty("COBOL.DB2.MAINMODULE");
			db2ProcStepName = propertiesInput.getProperty("COBOL.DB2.DATASETNAME");
			db2Options = propertiesInput.getProperty("COBOL.DB2.OPTIONS");
			dbrmLib = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
			db2syslib = propertiesInput.getProperty("COBOL.DB2.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
		}
		if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
			db2ProcName = propertiesInput.getProperty("PLI.DB2.MAINMODULE");
			db2ProcStepName = propertiesInput.getProperty("PLI.DB2.DATASETNAME");
			db2Options = propertiesInput.getProperty("PLI.DB2.OPTIONS");
			dbrmLib = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
			db2syslib = propertiesInput.getProperty("PLI.DB2.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
		}
		boolean optionsSpecified = false;
		StringTokenizer optionsToken = null;
		// The DB2 SYSLIB property must not be null, because the tokenizer is built from it before
		// any check.
		StringTokenizer syslibDataSetTokens = new StringTokenizer(db2syslib);
		if (!(db2Options == null) && !(db2Options.equalsIgnoreCase(""))) {
			optionsSpecified = true;
			optionsToken = new StringTokenizer(db2Options);
		}
		try {
			String stepStr = "P" + stepnumprefix + stepnumstr;
			db2Str = ss + stepStr + " EXEC PROC=" + db2ProcName;
			db2Str += ",";
			bufferedWriter.write(db2Str.toUpperCase());
			gettanewLine();
			db2Str = ss + "        DBRMDSN=" + dbrmLib.trim() + ",";
			bufferedWriter.write(db2Str.toUpperCase());
			gettanewLine();
			db2Str = ss + "        DBRMMEM=" + ((IZOSDataSetMember)resource).getNameWithoutExtension();
			Vector stepsBeforePreCompile = new Vector();
			Vector stepsAfterPreCompile = new Vector();
			if (db2ProcStepName != null) {
				String stepName = "";
				int stepType = 0;
				boolean stepAfterCompile = false;
				boolean standardStep = false;
				boolean first = true;
				String lastStepOptionString = "";
				StringTokenizer st = new StringTokenizer(db2ProcStepName, ":");
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					int index = token.indexOf(",");
					if (index > -1) {
						stepName = token.substring(0, index);
						stepType = Integer.parseInt(token.substring(index + 1));
					}
					// added step
					if (stepType == 21) {
						if (standardStep) {
							stepAfterCompile = true;
						}
						String options = getRelatedPropertyText(db2ProcName, stepName, addedStepsOptions);
						if (!(options == null) && !(options.equalsIgnoreCase(""))) {
							if (first) {
								db2Str += ",";
								bufferedWriter.write(db2Str.toUpperCase());
								gettanewLine();
								first = false;
							}
							if (!lastStepOptionString.equalsIgnoreCase("")) {
								lastStepOptionString += ",";
								bufferedWriter.write(lastStepOptionString.toUpperCase());
								gettanewLine();
							}
							StringTokenizer sto = new StringTokenizer(options);
							lastStepOptionString = writeOptionsString(sto, stepName);
						}
					}
					// standard step
					if (stepType == 20) {
						standardStep = true;
						// The standard entry's name replaces the step list property so SYSLIB and
						// SYSIN below are written for that step.
						db2ProcStepName = stepName;
						if (optionsSpecified) {
							if (first) {
								db2Str += ",";
								bufferedWriter.write(db2Str.toUpperCase());
								gettanewLine();
								first = false;
							}
							if (!lastStepOptionString.equalsIgnoreCase("")) {
								lastStepOptionString += ",";
								bufferedWriter.write(lastStepOptionString.toUpperCase());
								gettanewLine();
							}
							lastStepOptionString = writeOptionsString(optionsToken, db2ProcStepName);
						}
					}
					// When the list ends without any options, the DBRMMEM line is written without
					// a trailing comma.
					if (first && !st.hasMoreTokens()) {
						bufferedWriter.write(db2Str.toUpperCase());
						gettanewLine();
					}
					if (!st.hasMoreTokens() && !lastStepOptionString.equalsIgnoreCase("")) {
						bufferedWriter.write(lastStepOptionString.toUpperCase());
						gettanewLine();
					}
					if (stepAfterCompile && standardStep) {
						stepsAfterPreCompile.add(token);
						continue;
					} else if (!standardStep) {
						stepsBeforePreCompile.add(token);
					}
				}
			}
			writeAddedStepsAdditionalJCL(stepsBeforePreCompile, db2ProcName, addedStepsAdditionalJCL);
			// An added step before the precompile step reads the source member, and the flag keeps
			// later steps from writing another SYSIN for it.
			if (stepsBeforePreCompile.size() > 0) {
				String firstStep = (String)stepsBeforePreCompile.elementAt(0);
				int commaIndex = firstStep.indexOf(",");
				if (commaIndex > -1) {
					firstStep = firstStep.substring(0, commaIndex);
				}
				writeSysinCard(resource, firstStep);
				sysinWrittenForFirstPreCompileStep = true;
			}
			// write the SYSLIB Cards
			if (syslibDataSetTokens.hasMoreTokens()) {
				db2Str = ss + db2ProcStepName.trim() + ".SYSLIB DD DSN=" + syslibDataSetTokens.nextToken().trim()
						+ ",DISP=SHR";
				bufferedWriter.write(db2Str.toUpperCase());
				gettanewLine();
				while (syslibDataSetTokens.hasMoreTokens()) {
					db2Str = ss + "        DD DSN=" + syslibDataSetTokens.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(db2Str.toUpperCase());
					gettanewLine();
				}
			}
			// Otherwise the precompile step reads the member itself, and onlyDB2 tells
			// writeCompileStep to read the precompiler output instead.
			if (!sysinWrittenForFirstPreCompileStep) {
				writeSysinCard(resource, db2ProcStepName);
				bufferedWriter.write("//*");
				gettanewLine();
				onlyDB2 = true;
			}
			writeAddedStepsAdditionalJCL(stepsAfterPreCompile, db2ProcName, addedStepsAdditionalJCL);
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IOException while writing separate pre compile Step" + e.getMessage(), "com.ibm.ftt.ui.actions");
		}
	}

	/**
	 * Writes a separate translate step named T plus the padded number, with PARM overrides, SYSLIB
	 * concatenation and SYSIN, following the same hold-back pattern for commas as the precompile
	 * step.
	 */
	private void writeSeparateTranslateStep(IPhysicalResource resource, String stepnumprefix, String stepnumstr) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String cicsProcName = "";
		String cicsStepName = "";
		String cicsOptions = "";
		String cicsSysLib = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			cicsProcName = propertiesInput.getProperty("COBOL.CICS.MAINMODULE");
			cicsStepName = propertiesInput.getProperty("COBOL.CICS.DATASETNAME");
			cicsOptions = propertiesInput.getProperty("COBOL.CICS.OPTIONS");
			cicsSysLib = propertiesInput.getProperty("COBOL.CICS.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
		}
		if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
			cicsProcName = propertiesInput.getProperty("PLI.CICS.MAINMODULE");
			cicsStepName = propertiesInput.getProperty("PLI.CICS.DATASETNAME");
			cicsOptions = propertiesInput.getProperty("PLI.CICS.OPTIONS");
			cicsSysLib = propertiesInput.getProperty("PLI.CICS.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
		}
		boolean optionsSpecified = false;
		StringTokenizer optionsToken = null;
		StringTokenizer syslibDataSetTokens = new StringTokenizer(cicsSysLib);
		if (!(cicsOptions == null) && !cicsOptions.equalsIgnoreCase("")) {
			optionsSpecified = true;
			optionsToken = new StringTokenizer(cicsOptions);
		}
		String cicsStr = "";
		try {
			String stepStr = "T" + stepnumprefix + stepnumstr;
			cicsStr = ss + stepStr + " EXEC PROC=" + cicsProcName;
			Vector stepsBeforeTranslate = new Vector();
			Vector stepsAfterTranslate = new Vector();
			if (cicsStepName != null) {
				String stepName = "";
				int stepType = 0;
				boolean stepAfterCompile = false;
				boolean standardStep = false;
				boolean first = true;
				String lastStepOptionString = "";
				StringTokenizer st = new StringTokenizer(cicsStepName, ":");
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					int index = token.indexOf(",");
					if (index > -1) {
						stepName = token.substring(0, index);
						stepType = Integer.parseInt(token.substring(index + 1));
					}
					// added step
					if (stepType == 21) {
						if (standardStep) {
							stepAfterCompile = true;
						}
						String options = getRelatedPropertyText(cicsProcName, stepName, addedStepsOptions);
						if (!(options == null) && !(options.equalsIgnoreCase(""))) {
							if (first) {
								cicsStr += ",";
								bufferedWriter.write(cicsStr.toUpperCase());
								gettanewLine();
								first = false;
							}
							if (!lastStepOptionString.equalsIgnoreCase("")) {
								lastStepOptionString += ",";
								bufferedWriter.write(lastStepOptionString.toUpperCase());
								gettanewLine();
							}
							StringTokenizer sto = new StringTokenizer(options);
							lastStepOptionString = writeOptionsString(sto, stepName);
						}
					}
					// standard step
					if (stepType == 20) {
						standardStep = true;
						cicsStepName = stepName;
						if (optionsSpecified) {
							if (first) {
								cicsStr += ",";
								bufferedWriter.write(cicsStr.toUpperCase());
								gettanewLine();
								first = false;
							}
							if (!lastStepOptionString.equalsIgnoreCase("")) {
								lastStepOptionString += ",";
								bufferedWriter.write(lastStepOptionString.toUpperCase());
								gettanewLine();
							}
							lastStepOptionString = writeOptionsString(optionsToken, cicsStepName);
						}
					}
					if (first && !st.hasMoreTokens()) {
						bufferedWriter.write(cicsStr.toUpperCase());
						gettanewLine();
					}
					if (!st.hasMoreTokens() && !lastStepOptionString.equalsIgnoreCase("")) {
						bufferedWriter.write(lastStepOptionString.toUpperCase());
						gettanewLine();
					}
					if (stepAfterCompile && standardStep) {
						stepsAfterTranslate.add(token);
						continue;
					} else if (!standardStep) {
						stepsBeforeTranslate.add(token);
					}
				}
			}
			writeAddedStepsAdditionalJCL(stepsBeforeTranslate, cicsProcName, addedStepsAdditionalJCL);
			if (stepsBeforeTranslate.size() > 0) {
				String firstStep = (String)stepsBeforeTranslate.elementAt(0);
				int commaIndex = firstStep.indexOf(",");
				if (commaIndex > -1) {
					firstStep = firstStep.substring(0, commaIndex);
				}
				// The member goes to the first added step only if the precompile step has not
				// already taken it.
				if (!sysinWrittenForFirstPreCompileStep && !onlyDB2) {
					writeSysinCard(resource, firstStep);
					sysinWrittenForFirstTranslateStep = true;
				}
			}
			// write the SYSLIB Cards
			if (syslibDataSetTokens.hasMoreTokens()) {
				cicsStr = ss + cicsStepName.trim() + ".SYSLIB DD DSN=" + syslibDataSetTokens.nextToken().trim() + ",DISP=SHR";
				bufferedWriter.write(cicsStr.toUpperCase());
				gettanewLine();
				while (syslibDataSetTokens.hasMoreTokens()) {
					cicsStr = ss + "        DD DSN=" + syslibDataSetTokens.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(cicsStr.toUpperCase());
					gettanewLine();
				}
			}
			// After a precompile step that read the member, the translator reads &&DSNHOUT and
			// db2AndCICS is set; if no step has read the member yet, the translator reads it and
			// onlyCICS is set. Either way writeCompileStep then reads &&SYSCIN.
			if (onlyDB2 && !sysinWrittenForFirstTranslateStep && !sysinWrittenForFirstPreCompileStep) {
				cicsStr = ss + cicsStepName + ".SYSIN DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
				bufferedWriter.write(cicsStr.toUpperCase());
				gettanewLine();
				db2AndCICS = true;
			} else if (!sysinWrittenForFirstTranslateStep && !sysinWrittenForFirstPreCompileStep) {
				writeSysinCard(resource, cicsStepName);
				onlyCICS = true;
			}
			writeAddedStepsAdditionalJCL(stepsAfterTranslate, cicsProcName, addedStepsAdditionalJCL);
			bufferedWriter.write("//*");
			gettanewLine();
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IOException while writing separate pre compile Step" + e.getMessage(), "com.ibm.ftt.ui.actions");
		}
	}

	/**
	 * Writes a BIND step running IKJEFT01 with SYSPRINT, SYSTSPRT, DBRMLIB and the SYSTSIN text,
	 * only for COBOL or PLI resources whose USEDB2 property is TRUE; other resources produce
	 * nothing and a true result.
	 */
	public boolean writeDB2BindStep(IPhysicalResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean flag = true;
		String useDB2ForBind = "";
		String dbrmLib = "";
		String SYSTSINString = "";
		if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			useDB2ForBind = propertiesInput.getProperty("COBOL.DB2.USEDB2");
			dbrmLib = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
			SYSTSINString = propertiesInput.getProperty("COBOL.DB2.SYSTSIN");
		}
		if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
			useDB2ForBind = propertiesInput.getProperty("PLI.DB2.USEDB2");
			dbrmLib = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
			SYSTSINString = propertiesInput.getProperty("PLI.DB2.SYSTSIN");
		}
		String bindStr = "";
		if (useDB2ForBind.equalsIgnoreCase("TRUE")) {
			try {
				bindStr = ss + "BIND EXEC PGM=IKJEFT01 ";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss + "SYSPRINT DD SYSOUT=*";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss + "SYSTSPRT DD SYSOUT=*";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss + "DBRMLIB  DD  DSN=" + dbrmLib.trim() + ",DISP=SHR";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				dumpAsIsJCL(SYSTSINString, true);
				bufferedWriter.write("/*");
				gettanewLine();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "IOException occured while writing db2BindStep" + e.getMessage(), "com.ibm.ftt.ui.actions");
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Writes a banner and the SPSTEP1 step running ELAXFSP with COND=(4,LT), which skips it when
	 * an earlier step ended above return code 4, and supplies the DDL as in-stream REGSP.SYSIN
	 * data.
	 */
	public boolean writeSPCreateProcStep(String ddl) {
		boolean flag = true;
		try {
			String registerSPStr = "//*******************************************************************";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//* Register the stored procedure with a CREATE PROCEDURE statement *";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//*******************************************************************";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//*";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//SPSTEP1 EXEC PROC=ELAXFSP,COND=(4,LT)";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//REGSP.SYSIN    DD *";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			// Exactly one statement terminator is ensured: "CREATE PROCEDURE X" gets a semicolon
			// appended, while text already ending in one is written trimmed.
			if (ddl.trim().endsWith(";"))
				registerSPStr = ddl.trim();
			else
				registerSPStr = ddl.trim() + ";";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//*******************************************************************";
			gettanewLine();
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * Writes SPSTEP2, running ELAXFSQL, whose in-stream SQL deletes and re-inserts the routine's
	 * row in SYSIBM.SYSROUTINES_SRC; every value except seqNo is wrapped by quoted, and a null
	 * value becomes an empty literal.
	 */
	public boolean writeSPSourceStep(IPhysicalResource resource, String schema, String routineName, String buildDate, String buildTime, String buildStatus, String seqNo, String ibmReqd,
			String createStmt, String ssid, String zosUserID) {
		boolean flag = true;
		try {
			String srcSPStr = "//* ************************************************************************";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//* Update system tables SYSIBM.SYSROUTINES_SRC                             *";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//* ************************************************************************";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//*";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//SPSTEP2 EXEC PROC=ELAXFSQL,COND=(4,LT)";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//INVSQL.SYSIN    DD *";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "DELETE FROM SYSIBM.SYSROUTINES_SRC";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "WHERE SCHEMA = " + quoted(schema);
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "AND ROUTINENAME = " + quoted(routineName) + ";";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "INSERT INTO SYSIBM.SYSROUTINES_SRC";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "VALUES(" + quoted(schema) + ",";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = quoted(routineName) + ",";
			bufferedWriter.write(srcSPStr);
			gettanewLine();

			srcSPStr = quoted(buildDate) + "," + quoted(buildTime) + "," + quoted(buildStatus) + "," + seqNo + "," + quoted(ibmReqd) + ",";
			bufferedWriter.write(srcSPStr);
			gettanewLine();

			// Single quotes in the CREATE statement are doubled before wrapping, so text
			// containing 'A' is written as ''A'' inside the outer quotes.
			srcSPStr = quoted(adjustQuotesInToken(createStmt));
			bufferedWriter.write(srcSPStr);
			gettanewLine();

			srcSPStr = ");";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//*******************************************************************";
			gettanewLine();
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Write the SPSTEP3 step of the build (update SYSIBM.SYSROUTINES_OPTS using PROC=ELAXFSQL)
	 * 
	 * @param schema
	 * @param routineName
	 * @param buildDate
	 * @param buildTime
	 * @param prelinkOpts
	 * @param buildOwner
	 */
	public boolean writeSPOptsStep(String schema, String routineName, String buildDate, String buildTime,
			String prelinkOpts, String buildOwner)
{
		// Writes SPSTEP3, which deletes and re-inserts the routine's row in
		// SYSIBM.SYSROUTINES_OPTS; only schema, routine name, build date and time, owner and
		// prelink options carry caller values, the other columns are empty literals and the debug
		// mode is '0'.
		boolean flag = true;
		
		// SQL parameters
				String buildStatus = "";
				String buildSchema = "";
				String buildName = "";
				String ibmReqd = "";
				String precompileOpts = "";
				String compileOpts = "";

				String linkOpts = "";
				String bindOpts = "";
				String sourceDSN = "";
				String debugMode = "0";
		
		try {
			String optSPStr = "//* ************************************************************************";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "//* Update system tables SYSIBM.SYSROUTINES_OPTS                            *";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "//* ************************************************************************";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "//*";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "//SPSTEP3 EXEC PROC=ELAXFSQL,COND=(4,LT)";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "//INVSQL.SYSIN    DD *";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "DELETE FROM SYSIBM.SYSROUTINES_OPTS";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "WHERE SCHEMA = " + quoted(schema);
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "AND ROUTINENAME = " + quoted(routineName) + ";";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "INSERT INTO SYSIBM.SYSROUTINES_OPTS";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "VALUES(" + quoted(schema) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = quoted(routineName) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = quoted(buildDate) + "," + quoted(buildTime) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			// buildOwner is upper-cased here, so it must not be null.
			optSPStr = quoted(buildStatus) + "," + quoted(buildSchema) + "," + quoted(buildName) + "," + quoted(buildOwner.toUpperCase()) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = quoted(ibmReqd) + "," + quoted(precompileOpts) + "," + quoted(compileOpts) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = quoted(prelinkOpts) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = quoted(linkOpts) + "," + quoted(bindOpts) + "," + quoted(sourceDSN) + "," + quoted(debugMode);
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = ");";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			optSPStr = "//*******************************************************************";
			gettanewLine();

			

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return flag;
	}	
	
	/**
	 * Loads the link-entry, subsystem, debug, coverage and load module settings into fields; the
	 * link, UOPT and go steps call it first, and invokeLoadModuleDialog and
	 * isRuntimeOptsBeforeProgramArgs rely on the values it left behind.
	 */
	private void getPropertiesForLinkandGo(IPhysicalResource resourceinput) {
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceinput);
		//Get the values for Link Entry Resource from the properties
		if (getLanguageType(resourceinput).equalsIgnoreCase("COBOL")) {
			useIMS = input .getProperty("COBOL.IMS.USEIMS");
			imsResLib =	input.getProperty("COBOL.IMS.LIBRARY");
			useCICS = input.getProperty("COBOL.CICS.USECICS");
			useDB2 = input.getProperty("COBOL.DB2.USEDB2");
		}
		if (getLanguageType(resourceinput).equalsIgnoreCase("PLI")) {
			useIMS = input .getProperty("PLI.IMS.USEIMS");
			imsResLib =	input.getProperty("PLI.IMS.LIBRARY");
			useCICS = input.getProperty("PLI.CICS.USECICS");
			useDB2 = input.getProperty("PLI.DB2.USEDB2");
		}
		cobolLinkEntryFlag = input.getProperty("MAINPROGRAMS.COBOL");
		cobolLinkEntryName = input.getProperty("MAINPROGRAMS.COBOL.NAME");
		pliLinkEntryFlag = input.getProperty("MAINPROGRAMS.PLI");
		pliLinkEntryName = input.getProperty("MAINPROGRAMS.PLI.NAME");
		asmLinkEntryFlag = input.getProperty("MAINPROGRAMS.ASM");
		asmLinkEntryName = input.getProperty("MAINPROGRAMS.ASM.NAME");
		cppLinkEntryFlag = input.getProperty("MAINPROGRAMS.CPP");
		cppLinkEntryName = input.getProperty("MAINPROGRAMS.CPP.NAME");
		runInDebug = Boolean.parseBoolean(input.getProperty("RUNTIME.DEBUG"));
		runInIntegratedDebug = Boolean.parseBoolean(input.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER"));
		// A missing property means the old debug settings are in use
		String debugprop = input.getProperty("RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER");
		// A missing integrated-debugger property is taken as the sign that the old debug settings
		// apply.
		debugUseOldInfo = debugprop == null;
		debugUseIntegratedDebugger = Boolean.parseBoolean(debugprop);
		debugTestLevel = input.getProperty("RUNTIME.DEBUG_TEST_LEVEL");
		debugTestLevel = debugTestLevel == null ? "" : debugTestLevel;
		debugTestPrompt = input.getProperty("RUNTIME.DEBUG_TEST_PROMPT");
		debugTestPrompt = debugTestPrompt == null ? "" : debugTestPrompt;
		debugLEOptions = input.getProperty("RUNTIME.DEBUG_LE_OPTIONS");
		debugConnection = input.getProperty("RUNTIME.DEBUG_CONNECTION");
		boolean probeTrace = Boolean.parseBoolean(input.getProperty("RUNTIME.DEBUG_PROBE_TRACE"));
		debugProbeTrace = probeTrace ? input.getProperty("RUNTIME.DEBUG_TRACE_FILE") : null;
		
//CodeCoverageOption
		codeCoverage = Boolean.parseBoolean(input.getProperty("RUNTIME.CODECOVERAGE"));
		codeIntegratedCoverage = Boolean.parseBoolean(input.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER"));
		codecoverageOptions = input.getProperty("RUNTIME.CC_OPTIONS");
		loadModuleLocation = input.getProperty("LINK.LOAD.MODULE");
	}
	/**
	 * Same as the three-argument form with a null intent, so no CEEUOPT DD or INCLUDE is written.
	 */
	public boolean writeLinkStep(Vector resourceVector,
			IPhysicalResource resource) {
		return writeLinkStep(resourceVector, resource, null);
	}

	/**
	 * Write the link step for the object
	 * 
	 * @param resource represents the physical resource being built
	 * @return boolean representing success or failure
	 */
	public boolean writeLinkStep(Vector resourceVector, IPhysicalResource resource, String intent){
		// Writes the LKED link step: PARM overrides for its steps, SYSLIB libraries, RESLIB, one
		// OBJnnnn DD per compiled resource, in-stream INCLUDE and ENTRY control statements, and
		// SYSLMOD for the load module. It removes the entry resource from resourceVector and
		// generatedStepNumVector, so the caller's vector changes. Returns false after an
		// IOException or a failed RESLIB write.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		//take care of the dialog boxes 
		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
		// The prompted load module name is used only when this preference value is true.
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
		
		boolean isCodeCoverage = false;
		if (intent != null)
		  isCodeCoverage = intent.equals(CODECOVERAGE);
		
		boolean isDebug = false;
		if (intent != null)
		  isDebug = intent.equals(DEBUGALWAYS);

		boolean flag = true;
		//separate link properties for link-go  
		String linkProcName = "";
		String linkStepName = "";
		String linkOptions = "";
		String linkLibraries = "";
		String useLinkInstructions = "";
		String userSpecifiedLinkInstructions = "";
		String userVariableValue = "";
		String globalVars = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		String appendCheckBoxEnabled = "";
		String appendLocation = "";
		String additionalJCLForLink="";
		
		String promptedMemberName = null;
		//first check the resource properties for the prompted member name and check for non-null
		if (properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") != null) {
			if (!(properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")).trim().equalsIgnoreCase(""))
				{promptedMemberName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");}
		};
		
		Vector<String> globalVariables = new Vector<String>();
		getPropertiesForLinkandGo(resource);
			//first the proc name
			linkProcName = propertiesInput.getProperty("LINK.PROCNAME");
			//then the step name
			linkStepName = propertiesInput.getProperty("LINK.STEPNAME");
			//the linkOptions
			linkOptions = propertiesInput.getProperty("LINK.OPTIONS");
			//then the link libraries
			linkLibraries = propertiesInput.getProperty("LINK.LIBRARIES");
			//add the link instructions
			useLinkInstructions = propertiesInput.getProperty("LINK.USER.SPEC.LINK.INST");
			userSpecifiedLinkInstructions = propertiesInput.getProperty("LINK.INST");
			//add the User defined variable
			userVariableValue = propertiesInput.getProperty("LINK.USERVAR.PROPERTY");
			//add the global variables
			globalVars = propertiesInput.getProperty("LINK.GLOBALVAR.PROPERTY");
			//add the additional JCL
			additionalJCLForLink = propertiesInput.getProperty("LINK.ADDITIONALJCL");
		
			//added steps
				//get the value for the added steps
				addedStepsOptions = propertiesInput.getProperty("LINK.STEP.OPTIONS");
				//get the value for the added steps' additional JCL
				addedStepsAdditionalJCL = propertiesInput.getProperty("LINK.STEP.ADDITIONALJCL");
				
				
				//copy link libraries checkbox 
				appendCheckBoxEnabled = propertiesInput.getProperty("LINK.APPEND.CHECK.BOX");
				
				//write the Link library to the appendLocation
				appendLocation = propertiesInput.getProperty("LINK.APPEND.LOCATION.VALUE");
				
		
		// Global variable names are semicolon-separated and are resolved by writeSetString.
		if (globalVars !=null){
			StringTokenizer gst = new StringTokenizer(globalVars, ";");
			while (gst.hasMoreTokens()){
				String token = gst.nextToken();
				globalVariables.add(token);
	
			}
		}
        
		// An empty or missing append location means 0, which disables appending; a non-numeric
		// value throws NumberFormatException.
		int appendLocationValue =0;
		if (appendLocation != null){
			if (!appendLocation.equalsIgnoreCase(""))
			appendLocationValue = Integer.parseInt(appendLocation);
		}
		writeSetString (userVariableValue, globalVariables, resource); 
		
		//Link
		StringTokenizer linkLibTokens = new StringTokenizer(linkLibraries);
		StringTokenizer linkOptionTokens = new StringTokenizer(linkOptions == null ? "" : linkOptions);
		
		boolean optionsSpecified = false;
		if (linkOptions != null){
			if (!linkOptions.equalsIgnoreCase(""))
				optionsSpecified = true;
		}
		
	
		/************************/
		/* Generate link step   */
		/************************/
		String linkStr="";
    	String stepNumber="";
    	String objDataSetName="";
		try{

			// The EXEC line is held back until it is known whether PARM overrides follow and it
			// needs a comma.
			linkStr = ss + "LKED EXEC PROC=" + linkProcName;
			Vector stepsBeforeLink = new Vector();
			Vector stepsAfterLink = new Vector();
			if (linkStepName != null){
				String stepName = "";
				int stepType = 0;
				boolean stepAfterLink = false;
				boolean standardStep = false;
				boolean first = true;
				String lastStepOptionString = "";

				StringTokenizer st = new StringTokenizer(linkStepName, ":");
				while (st.hasMoreTokens()){
					String token = st.nextToken();
					int index = token.indexOf(",");
					if (index > -1){
					stepName = token.substring(0, index);
					stepType = Integer.parseInt(token.substring(index + 1));
					}
					if (stepType == 21){
						if ((standardStep)){
							stepAfterLink = true;
						}
						// lookup step options
						String options = getRelatedPropertyText(linkProcName, stepName, addedStepsOptions);
						if (!(options == null)){
							if (!(options.equalsIgnoreCase(""))){
								if (first){
									linkStr = linkStr + ",";
									bufferedWriter.write(linkStr.toUpperCase());
									gettanewLine();
									first = false;
								}
								if (!(lastStepOptionString.equalsIgnoreCase(""))){
									lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								StringTokenizer sto = new StringTokenizer(options);
								lastStepOptionString = writeOptionsString(sto, stepName);
							}
						}
					}


					// The standard entry's name replaces the step list value so SYSLIB, RESLIB,
					// OBJ, SYSLIN and SYSLMOD cards are written for that step.
					if (stepType == 20){
							standardStep = true;
							linkStepName = stepName;
	    					if (optionsSpecified){
	    						if (first){
	    							linkStr = linkStr + ",";
	    							bufferedWriter.write(linkStr.toUpperCase());
	    							gettanewLine();
	    							first = false;
	    						}
	    						if (!(lastStepOptionString.equalsIgnoreCase(""))){
	    							lastStepOptionString = lastStepOptionString + ",";
	    							bufferedWriter.write(lastStepOptionString.toUpperCase());
	    							gettanewLine();
	    						}
	    						lastStepOptionString = writeOptionsString(linkOptionTokens, linkStepName);
	    					}
					}
					if (first){
						if (!st.hasMoreTokens())
						{
							bufferedWriter.write(linkStr.toUpperCase());
							gettanewLine();
						}
					}
					if (!(st.hasMoreTokens())){
						if (!(lastStepOptionString.equalsIgnoreCase(""))){
							bufferedWriter.write(lastStepOptionString.toUpperCase());
							gettanewLine();
						}						
					}



					if (stepAfterLink){
						if (standardStep){
							stepsAfterLink.add(token);
						}
					} else {
						if (!standardStep){
							stepsBeforeLink.add(token);
						}
					}

				}
			}
			writeAddedStepsAdditionalJCL(stepsBeforeLink, linkProcName, addedStepsAdditionalJCL);
			// In append mode with location N, the SYSLIB DD line plus N-1 bare DD lines keep the
			// first N libraries of the proc, so the configured libraries start after them; with
			// N=1 only the SYSLIB DD line comes first. Otherwise the configured libraries replace
			// the proc's SYSLIB from the start.
			if (linkLibTokens.hasMoreTokens()){
				String linkLibStr = "";
				//if appendCheckBox is enabled then get the index value/location and start appending the copy below 
					if ((appendCheckBoxEnabled != null) && (appendCheckBoxEnabled.equalsIgnoreCase("TRUE")) && (appendLocationValue!= 0))
					{
						linkLibStr = ss + linkStepName.trim() + ".SYSLIB  DD";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
		                    appendLocationValue = appendLocationValue -1 ;
						while (appendLocationValue != 0 )
						{
	 		                    linkLibStr = ss +  "        DD";
	 
							bufferedWriter.write(linkLibStr.toUpperCase());
							gettanewLine();
		                        appendLocationValue = appendLocationValue -1 ;
						}
						linkLibStr = ss + "        DD DSN=" + linkLibTokens.nextToken().trim() + ",";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
						linkLibStr = ss + "        DISP=SHR";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
		
						while (linkLibTokens.hasMoreTokens()){
							linkLibStr = ss + "        DD DSN=" + linkLibTokens.nextToken().trim() + ",";
							bufferedWriter.write(linkLibStr.toUpperCase());
							gettanewLine();
							linkLibStr = ss + "        DISP=SHR";
							bufferedWriter.write(linkLibStr.toUpperCase());
							gettanewLine();
						}
					}
					else 
					{
						linkLibStr = ss + linkStepName.trim() + ".SYSLIB DD DSN=" + linkLibTokens.nextToken().trim() + ",";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
						linkLibStr = ss + "        DISP=SHR";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
		
						while (linkLibTokens.hasMoreTokens()){
							linkLibStr = ss + "        DD DSN=" + linkLibTokens.nextToken().trim() + ",";
							bufferedWriter.write(linkLibStr.toUpperCase());
							gettanewLine();
							linkLibStr = ss + "        DISP=SHR";
							bufferedWriter.write(linkLibStr.toUpperCase());
							gettanewLine();
						}
					}	
				
			}
			// IMS RESLIB statement
			flag = writeIMSResLib(useIMS,
							      imsResLib,
							      linkStepName);

			// debug use of CEEUOPT - link-uopt
			if (isDebug)
			  if (useIMS.equalsIgnoreCase("TRUE") || useCICS.equalsIgnoreCase("TRUE") || useDB2.equalsIgnoreCase("TRUE") )
			  {
	     		    linkStr = ss + linkStepName + ".CEEUOPT DD DSN=&&TEMPOBJ(CEEUOPT),DISP=(OLD,PASS)";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();
			  }

                       // Each compiled resource gets an OBJ DD named after its step number: the
                       // configured object member, or the temporary &&OBX data set that
                       // writeCompileStep created, for example OBJ0002 reading &&OBX0002.
                       for (int i=0; i< resourceVector.size() ; i++)
			{
			 stepNumber = generatedStepNumVector.elementAt(i).substring(3, 7);
			 IPhysicalResource res = (IPhysicalResource) resourceVector.elementAt(i);
	    		 objDataSetName = getLanguage(res).getObjectDeckDataSetName(res); 
	    		  if (  (!(objDataSetName == null)) && (!(objDataSetName.equals(""))) )
	 			   {
				     linkStr = ss +  linkStepName + ".OBJ" + stepNumber + " DD DISP=SHR,";
				     bufferedWriter.write(linkStr.toUpperCase());
				     gettanewLine();
		 		     linkStr = ss + "        DSN=" + objDataSetName + "(" + ((IZOSDataSetMember)res).getNameWithoutExtension() + ")";
				     bufferedWriter.write(linkStr.toUpperCase());
				     gettanewLine();
				   }
				 else	 			   
				{
				   linkStr = ss +  linkStepName + ".OBJ" + stepNumber + " DD DSN=";
			 	   linkStr = linkStr + "&&OBX" + stepNumber + ",DISP=(SHR,PASS)";
				     bufferedWriter.write(linkStr.toUpperCase());
				     gettanewLine();
			 	 } 
		       }
			String loadLibStr = ss + linkStepName + ".SYSLIN DD *";
			bufferedWriter.write(loadLibStr.toUpperCase());
			gettanewLine();
			// debug use of CEEUOPT - link-uopt
			if (isDebug)
			  if (useIMS.equalsIgnoreCase("TRUE") || useCICS.equalsIgnoreCase("TRUE") || useDB2.equalsIgnoreCase("TRUE") )
			  {
				 // INCLUDE CEEUOPT is written unless the user's own link instructions are in use
				 // and already contain it.
				 loadLibStr = "     INCLUDE CEEUOPT";
				 if ((!(useLinkInstructions.equalsIgnoreCase("true")) || (!(userSpecifiedLinkInstructions.contains(loadLibStr.trim())))))
				 {
				     bufferedWriter.write(loadLibStr.toUpperCase());
				     gettanewLine();
				 }
			  }
 
			//Will need to process entry statment if PLI
			if (   (pliLinkEntryFlag.equalsIgnoreCase("TRUE")) 
			    && (!(pliLinkEntryName.equalsIgnoreCase("CEESTART"))) ){
			  for (int m=0;  m< resourceVector.size(); m++){
			     IPhysicalResource res = (IPhysicalResource) resourceVector.elementAt(m);		  
			     if (pliLinkEntryName.equalsIgnoreCase(((IZOSDataSetMember)res).getNameWithoutExtension())){
				    stepNumber = generatedStepNumVector.elementAt(m).substring(3, 7);
    				// the Pli link version handel by name 
					loadLibStr = "     INCLUDE OBJ" + stepNumber;
					if ((useLinkInstructions.equalsIgnoreCase("true")) && (userSpecifiedLinkInstructions.contains(loadLibStr.trim())))
					{
					}
					else
					{		    
    						bufferedWriter.write(loadLibStr.toUpperCase());
						gettanewLine();
					}						
					generatedStepNumVector.remove(m);
					resourceVector.remove(m);
				}
			  }
			}
			// entry statement for assembler
			 if (  (asmLinkEntryFlag.equalsIgnoreCase("TRUE")) 
			    && (!(asmLinkEntryName.equalsIgnoreCase("CEESTART"))) ){
			  	for (int m=0;  m< resourceVector.size(); m++){
			     		IPhysicalResource res = (IPhysicalResource) resourceVector.elementAt(m);		  
			     			if (asmLinkEntryName.equalsIgnoreCase(((IZOSDataSetMember)res).getNameWithoutExtension())){
							stepNumber = generatedStepNumVector.elementAt(m).substring(3, 7);
        				    	 loadLibStr = "     INCLUDE OBJ" + stepNumber;
    					// the Asm link version handel by name 
						if ((useLinkInstructions.equalsIgnoreCase("true")) && (userSpecifiedLinkInstructions.contains(loadLibStr.trim())))
						{
						}
						else
						{		    
						  bufferedWriter.write(loadLibStr.toUpperCase());
						  gettanewLine();
						}						
						generatedStepNumVector.remove(m);
					   resourceVector.remove(m);
					}
				}
			}
			
			if (  (cppLinkEntryFlag.equalsIgnoreCase("TRUE")) 
			    && (!(cppLinkEntryName.equalsIgnoreCase("CEESTART"))) ){
			  	for (int m=0;  m< resourceVector.size(); m++){
			     		IPhysicalResource res = (IPhysicalResource) resourceVector.elementAt(m);		  
			     			if (cppLinkEntryName.equalsIgnoreCase(((IZOSDataSetMember)res).getNameWithoutExtension())){
							stepNumber = generatedStepNumVector.elementAt(m).substring(3, 7);
        				    	 loadLibStr = "     INCLUDE OBJ" + stepNumber;
    					// the Cpp link version handled by name 
						if ((useLinkInstructions.equalsIgnoreCase("true")) && (userSpecifiedLinkInstructions.contains(loadLibStr.trim())))
						{
						}
						else
						{		    
						  bufferedWriter.write(loadLibStr.toUpperCase());
						  gettanewLine();
						}						
						generatedStepNumVector.remove(m);
					   resourceVector.remove(m);
					}
				}
			}			

			// CEESTART handeled by number
			for (int vi=0; vi< resourceVector.size() ; vi++)
			{
				stepNumber = generatedStepNumVector.elementAt(vi).substring(3, 7);
				loadLibStr = "     INCLUDE OBJ" + stepNumber;
				if ((useLinkInstructions.equalsIgnoreCase("true")) && (userSpecifiedLinkInstructions.contains(loadLibStr.trim())))
				{
					//this library is already specified in the user defined link-instructions no need to print 
				}
				else
				{		    
					bufferedWriter.write(loadLibStr.toUpperCase());
				  gettanewLine();
			  	}	
			}
			//Add public entry attribute and value for Cobol here.
			if (useLinkInstructions.equalsIgnoreCase("true")){
				//the user specified link instructions
				dumpAsIsJCL(userSpecifiedLinkInstructions, true);
			} else
			if   ((cobolLinkEntryFlag.equalsIgnoreCase("TRUE")) && (!(cobolLinkEntryName.equalsIgnoreCase("")))) {
				loadLibStr = "     ENTRY " + cobolLinkEntryName;
				bufferedWriter.write(loadLibStr.toUpperCase());
				gettanewLine();
			}


			bufferedWriter.write("/*");
			gettanewLine();

			// SYSLMOD DD for the generated load module

			if   ((cobolLinkEntryFlag.equalsIgnoreCase("TRUE")) && (cobolLinkEntryName != null) && (!(cobolLinkEntryName.equals("")))) {
				loadLibStr = ss +linkStepName+ ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(loadLibStr.toUpperCase());
				gettanewLine();
				if (promptedMemberName != null && showDlgPref)
					{loadLibStr = ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")";}
				else 
					{loadLibStr = ss + "        DSN=" + loadModuleLocation.trim() + "(" + cobolLinkEntryName.toUpperCase() + ")";}
				bufferedWriter.write(loadLibStr.toUpperCase());
				gettanewLine();
				setGeneratedLoadModName(cobolLinkEntryName);
			}

			 else if ((pliLinkEntryFlag.equalsIgnoreCase("TRUE")) && (!(pliLinkEntryName.equalsIgnoreCase("CEESTART"))) ) 
				{
	         			loadLibStr = ss +linkStepName+ ".SYSLMOD   DD  DISP=SHR,";
			    		bufferedWriter.write(loadLibStr.toUpperCase());
			    		gettanewLine();
					if (promptedMemberName != null && showDlgPref)
						{loadLibStr = ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")";}
					else
					{loadLibStr = ss + "        DSN=" + loadModuleLocation.trim() + "(" + pliLinkEntryName.toUpperCase() + ")";}
			    		bufferedWriter.write(loadLibStr.toUpperCase());
			    		gettanewLine();
					setGeneratedLoadModName(pliLinkEntryName);
				}
			else if ((asmLinkEntryFlag.equalsIgnoreCase("TRUE")) && (!(asmLinkEntryName.equalsIgnoreCase("CEESTART"))))
				{
	         			loadLibStr = ss +linkStepName+ ".SYSLMOD   DD  DISP=SHR,";
			    		bufferedWriter.write(loadLibStr.toUpperCase());
			    		gettanewLine();
					if (promptedMemberName != null && showDlgPref)
						{loadLibStr = ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")";}
					else{
						loadLibStr = ss + "        DSN=" + loadModuleLocation.trim() + "(" + asmLinkEntryName.toUpperCase() + ")";
			    		}
					bufferedWriter.write(loadLibStr.toUpperCase());
					gettanewLine();
					setGeneratedLoadModName(asmLinkEntryName);
				}
			else if ((cppLinkEntryFlag.equalsIgnoreCase("TRUE")) && (!(cppLinkEntryName.equalsIgnoreCase("CEESTART"))))
			{
	         			loadLibStr = ss +linkStepName+ ".SYSLMOD   DD  DISP=SHR,";
			    		bufferedWriter.write(loadLibStr.toUpperCase());
			    		gettanewLine();
				if (promptedMemberName != null && showDlgPref)
						{loadLibStr = ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")";}
				else
						{loadLibStr = ss + "        DSN=" + loadModuleLocation.trim() + "(" + cppLinkEntryName.toUpperCase() + ")";}
					bufferedWriter.write(loadLibStr.toUpperCase());
					gettanewLine();
				setGeneratedLoadModName(cppLinkEntryName);
			}
			else {
			loadLibStr = ss +linkStepName+ ".SYSLMOD   DD  DISP=SHR,";
			bufferedWriter.write(loadLibStr.toUpperCase());
			gettanewLine();
			
			if (promptedMemberName != null && showDlgPref)
				{loadLibStr = ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")";}
			else 
				{loadLibStr = ss + "        DSN=" + loadModuleLocation.trim() + "(" + ((IZOSDataSetMember) resource).getNameWithoutExtension() + ")";}
				bufferedWriter.write(loadLibStr.toUpperCase());
				gettanewLine();
				setGeneratedLoadModName(((IZOSDataSetMember) resource).getNameWithoutExtension().toUpperCase());
			}
            
			bufferedWriter.write("//*");
			gettanewLine();

			// Link-level additional JCL comes after SYSLMOD and before the JCL text of the added
			// steps that follow the link step.
			if(additionalJCLForLink!=null){
				dumpAsIsJCL(additionalJCLForLink, false);
			}
			writeAddedStepsAdditionalJCL(stepsAfterLink, linkProcName, addedStepsAdditionalJCL);

		}catch (IOException e){
			LogUtil.log(IStatus.ERROR, "IOException while writing the linkStep" + e.getMessage(), "com.ibm.ftt.ui.actions");
			flag = false;
		}
		return flag;
	}

	/**
	 * Convenience method that sets the generatedLoadModuleName member variable
	 * @param loadmodName - String - the name of the generated loadmodule
	 * 
	 */
        public void setGeneratedLoadModName(String loadmodName)
        {
         	generatedLoadModuleName = loadmodName;
	}
	public String getGeneratedLoadModName()
        {
         	return generatedLoadModuleName;
	}

	/**
	 * Same as the two-argument form with a null intent, which never matches DEBUGALWAYS or
	 * CODECOVERAGE, so nothing is written.
	 */
	public boolean writeUOPTStep(IPhysicalResource resource){
		   return writeUOPTStep(resource,null);
	}
	
	/**
	 * Writes the UOPTSTP step that assembles a CEEUOPT module carrying test options, only when
	 * CICS, IMS or DB2 is in use and the intent is exactly DEBUGALWAYS or CODECOVERAGE; otherwise
	 * nothing is written and true is returned. writeLinkStep passes the result to its link step.
	 */
	public boolean writeUOPTStep(IPhysicalResource resource, String intent){
		
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean flag = true;
		getPropertiesForLinkandGo(resource);
	
		String asmOptions = input.getProperty("ASM.ASSEMBLE.OPTIONS");
		String asmMacroLibs = input.getProperty("ASM.ASSEMBLE.MACLIBRARIES");
		// Both assembler properties must be non-null because the tokenizers are built from them
		// directly.
		StringTokenizer tAsmOptions = new StringTokenizer(asmOptions);
		StringTokenizer tAsmMacrolibs = new StringTokenizer(asmMacroLibs);
		boolean writtenUOPT = false;
		
		boolean isCodeCoverage = (intent != null && intent.equals(CODECOVERAGE));
		boolean isDebug = (intent != null && intent.equals(DEBUGALWAYS));
		
		String hostCodePageEntry = PBResourceUtils.getHostCodePage(resource);			
		
		if (systemImage != null){
			PBResourceUtils.getClientIPAddress(systemImage);
		}		
		String uoptStr;
		
		try {
			if (this.useCICS.equalsIgnoreCase("TRUE") || this.useIMS.equalsIgnoreCase("TRUE") || this.useDB2.equalsIgnoreCase("TRUE")) {
				if(isDebug || isCodeCoverage){
					uoptStr  = ss + "UOPTSTP EXEC PROC=ELAXFUOP";
					if(tAsmOptions.hasMoreTokens())
						uoptStr = uoptStr + ",";
					bufferedWriter.write(uoptStr.toUpperCase());
					gettanewLine();
					
					// Assembler options are joined by commas into one quoted PARM, so "RENT XREF"
					// becomes PARM.GENUOPT='RENT,XREF'.
					if(tAsmOptions.hasMoreTokens())
					{
						uoptStr  = ss + "        PARM.GENUOPT='";
						writtenUOPT = true;
						while(tAsmOptions.hasMoreTokens())
						{
							if(writtenUOPT){
								uoptStr += tAsmOptions.nextToken();
								writtenUOPT = false;
							}
							else
								uoptStr += tAsmOptions.nextToken();
							if (tAsmOptions.hasMoreTokens())
								uoptStr += ",";
						}
						uoptStr += "'";
						bufferedWriter.write(uoptStr.toUpperCase());
						gettanewLine();
					}
					
					// The first macro library overrides GENUOPT.SYSLIB and the rest are added as
					// unnamed DD lines.
					if(tAsmMacrolibs.hasMoreTokens())
					{
						uoptStr  = ss + "GENUOPT.SYSLIB DD DSN=" 
							+ tAsmMacrolibs.nextToken().trim() + ",DISP=SHR";
						bufferedWriter.write(uoptStr.toUpperCase());
						gettanewLine();
					}
					while(tAsmMacrolibs.hasMoreTokens())
					{
						uoptStr  = ss + "        DD DSN="  
							+ tAsmMacrolibs.nextToken().trim() + ",DISP=SHR";
						bufferedWriter.write(uoptStr.toUpperCase());
						gettanewLine();	
					}
					
					//  Generate SYSIN
					uoptStr = ss + "GENUOPT.SYSIN DD *";
					bufferedWriter.write(uoptStr.toUpperCase());
					gettanewLine();
					
					uoptStr  = "CEEUOPT  CSECT";
					bufferedWriter.write(uoptStr.toUpperCase());
					gettanewLine();

					uoptStr  = "CEEUOPT  AMODE ANY ";
					bufferedWriter.write(uoptStr.toUpperCase());
					gettanewLine();
	
					uoptStr  = "CEEUOPT  RMODE ANY ";
					bufferedWriter.write(uoptStr.toUpperCase());
					gettanewLine();
					
					
					// systemImage must have been set by an open method; its name is used to find
					// the connection whose debug readiness is passed to the parameter builders.
					boolean dbmActive = connectionManagerReady(this.systemImage.getName());
			
					ILogicalGenerationUtil genUtil = Activator.getLogicalGenerationUtil();
				
					// Without a provider the UOPT-specific builder is used when the utility offers
					// one, otherwise the general test parameter; with a provider the provider
					// decides from the resource and intent.
					if (fDebugJCLProvider == null) {
						if(genUtil instanceof ILogicalGenerationUtilWithUOPT)
							uoptStr = "         CEEXOPT  " + ((ILogicalGenerationUtilWithUOPT)genUtil).getTestParmUOPT(dbmActive, this.systemImage, this.debugUseIntegratedDebugger, this.debugUseOldInfo,this.runInIntegratedDebug,this.codeIntegratedCoverage, debugConnection, hostCodePageEntry, debugTestLevel, debugTestPrompt, debugProbeTrace, debugLEOptions,debugConnection);
						else{
							uoptStr = "         CEEXOPT  " + genUtil.getTestParm(dbmActive, this.systemImage, this.debugUseIntegratedDebugger, this.debugUseOldInfo,this.runInIntegratedDebug,this.codeIntegratedCoverage, debugConnection, hostCodePageEntry, debugTestLevel, debugTestPrompt, debugProbeTrace, debugLEOptions, debugConnection);
						}
					} else {
						uoptStr = "         CEEXOPT  " + fDebugJCLProvider.getTestParm(resource, intent);
					}
					bufferedWriter.write(uoptStr.toUpperCase());
					gettanewLine();
	
					//	Generate SYSIN
					uoptStr = "         END ";
					bufferedWriter.write(uoptStr.toUpperCase());
					gettanewLine();
					
					//  Generate SYSIN
					uoptStr = "/*";
					bufferedWriter.write(uoptStr.toUpperCase());
					gettanewLine();				
							
				}
			}
		}
		catch(IOException e) {
			LogUtil.log(IStatus.ERROR,"IOException while writing the uOptStep" +e.getMessage(), "com.ibm.ftt.ui.actions");
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Same as writeGoStep; both names lead to one implementation.
	 */
	public boolean writeDebugOrRunStep(IPhysicalResource resource, String intent) {
		return writeGoStep(resource, intent);
	}
	/**
	 * Writes the GO step that runs the linked load module, with LOADDSN, PARM overrides, debug
	 * options and additional JCL. Nothing is written and true is returned when CICS or IMS is in
	 * use; an IOException gives false.
	 */
	public boolean writeGoStep(IPhysicalResource resource, String intent){
		
		String promptedMemberName = null;
		
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		IResourceProperties rprops = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		IPreferenceStore store=CorePlugin.getDefault().getPreferenceStore(); 
		Boolean showDlgPref= store.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
		
		boolean flag = true;
		String testParm = "";
		String testParmPrefix = "";
		String runProcName = input.getProperty("RUNTIME.PROCNAME");
		String runStepName = input.getProperty("RUNTIME.PROCSTEPNAME");		
		String additionalRunJCL = "";
		String runOptions = "";
		String goStr = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		
		// Suffix checks let a qualified intent such as "x.DEBUGALWAYS" request debugging here,
		// unlike writeLinkStep, which needs an exact match.
		boolean isCodeCoverage = (intent != null && intent.endsWith(".CODECOVERAGE"));
		boolean isDebug = (intent != null && intent.endsWith(".DEBUGALWAYS"));
		boolean subsystemFound = false; 
		
		getPropertiesForLinkandGo(resource);					

		addedStepsOptions = input.getProperty("RUN.STEP.OPTIONS");
		addedStepsAdditionalJCL = input.getProperty("RUN.STEP.ADDITIONALJCL");	
		runOptions = input.getProperty("RUNTIME.OPTIONS");
		additionalRunJCL = input.getProperty("RUNTIME.ADDITIONALJCL");
		
		String userVariableValue = input.getProperty("RUN.USERVAR.PROPERTY");
		String globalVars = input.getProperty("RUN.GLOBALVAR.PROPERTY");
		Vector<String> globalVariables = new Vector();
		if(globalVars != null) {
			StringTokenizer gst = new StringTokenizer(globalVars,
					";");
			while(gst.hasMoreTokens()) {
				String token = gst.nextToken();
				globalVariables.add(token);

			}
		}
		this.writeSetString(userVariableValue, globalVariables, resource);
		
		//Assure that if the user selects a Prompt for Load Module name etc. that
		//we use it rather than the statically defined value.
		if (rprops.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") != null && 
				!rprops.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME").trim().equalsIgnoreCase(""))
		{
			promptedMemberName = rprops.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");
		}
		

		String hostCodePageEntry = PBResourceUtils.getHostCodePage(resource);			
		
		if (this.systemImage != null){
			PBResourceUtils.getClientIPAddress(this.systemImage);
		}		
		
		if (this.useCICS.equalsIgnoreCase("TRUE") || this.useIMS.equalsIgnoreCase("TRUE")){
			subsystemFound = true;
		}
		
		if (!subsystemFound){
			String goName = "";
			try {
				// The program name follows the same order as SYSLMOD in writeLinkStep: COBOL
				// entry, PLI, ASM and C++ entries not equal to CEESTART, then a prompted name,
				// then the source member; a prompted name wins within each entry rule when the
				// preference is true.
				if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && cobolLinkEntryName != null  && !cobolLinkEntryName.equals("")){
					if (promptedMemberName != null && showDlgPref){
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else {				
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + cobolLinkEntryName.toUpperCase() + ",";
						goName = cobolLinkEntryName.toUpperCase();
					}
				}
				else if (pliLinkEntryFlag.equalsIgnoreCase("TRUE") && (!pliLinkEntryName.equalsIgnoreCase("CEESTART"))) {
					if (promptedMemberName != null && showDlgPref){
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + pliLinkEntryName.toUpperCase() + ",";
						goName = pliLinkEntryName.toUpperCase();
					}					
				}
				else if (asmLinkEntryFlag.equalsIgnoreCase("TRUE") && (!asmLinkEntryName.equalsIgnoreCase("CEESTART"))){
					if (promptedMemberName != null && showDlgPref){
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + asmLinkEntryName.toUpperCase() + ",";
						goName = asmLinkEntryName.toUpperCase();
					}
				}
				else if (cppLinkEntryFlag.equalsIgnoreCase("TRUE") && (!cppLinkEntryName.equalsIgnoreCase("CEESTART"))){
					if (promptedMemberName != null && showDlgPref){
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + cppLinkEntryName.toUpperCase() + ",";
						goName = cppLinkEntryName.toUpperCase();
					}
				}
				else if (promptedMemberName != null && showDlgPref){
					goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
					goName = promptedMemberName.toUpperCase();
				}
				else{
					goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + ((IZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase() + ",";
					goName = ((IZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase();
				}
				
				bufferedWriter.write(goStr.toUpperCase());
				gettanewLine();
				
				
				// The LOADDSN line is held back until it is known whether PARM overrides follow
				// and it needs a comma.
				goStr = ss + "        LOADDSN=" + this.loadModuleLocation.trim();

				//TEST or NOTEST in the go step depends on the intent and,
				//for JCL generation, on the debug and code coverage settings
				boolean parmsNeeded = false;
				
				// Debug or coverage intents give TEST and force PARM output; RUNALWAYS gives
				// NOTEST; a null or JCLGEN intent uses the debug and coverage properties; any
				// other intent leaves the prefix empty, so no test parameter is built.
				if (isCodeCoverage || isDebug || 
					(intent != null) && (intent.equalsIgnoreCase(DEBUGALWAYS) || intent.equalsIgnoreCase(CODECOVERAGE))){ 
					testParmPrefix = "TEST";
					parmsNeeded = true;
				} 
				else if  (intent != null && !intent.equals(JCLGEN)){
					if (intent.equalsIgnoreCase(RUNALWAYS))
						testParmPrefix = "NOTEST";
				}
				else if (this.runInDebug || this.codeCoverage || this.runInIntegratedDebug || this.codeIntegratedCoverage)
					testParmPrefix = "TEST";
				else
					testParmPrefix = "NOTEST";				
					
				// Runtime options or program arguments also require the PARM override of the
				// standard step.
				if (!(runOptions == null) && !(runOptions.trim().equals(""))){
						parmsNeeded = true;
				}
				String pgmArgs = input.getProperty("RUNTIME.PROGRAMPARMS");
				if (!(pgmArgs == null) && !(pgmArgs.trim().equalsIgnoreCase(""))){
					parmsNeeded = true;
				}
				
				String ccoptions = null;
				
				if(testParmPrefix.equalsIgnoreCase("TEST")){
					
					boolean dbmActive = connectionManagerReady(this.systemImage.getName());
			
					ILogicalGenerationUtil genUtil = Activator.getLogicalGenerationUtil();
					testParm = genUtil.getTestParm(dbmActive, this.systemImage, this.debugUseIntegratedDebugger, this.debugUseOldInfo, this.runInIntegratedDebug, this.codeIntegratedCoverage, debugConnection, hostCodePageEntry, debugTestLevel, debugTestPrompt, debugProbeTrace, debugLEOptions, debugConnection);
					
					// if code coverage is enabled then generate parms needed for code coverage
					String ccOptionString = genUtil.getCCOptionString(isCodeCoverage, intent, codeCoverage, codeIntegratedCoverage, goName, codecoverageOptions);
					// Coverage options are joined to the test parameter on a new line only while
					// the total stays under 100 characters; otherwise they are passed separately
					// to writeAdditionalDebugOptions.
					if (!ccOptionString.isEmpty()) {
						// append to the test parm only while it stays under the length limit,
						// otherwise pass the options on separately
						String testParmWithOptions = testParm + "\n" + ccOptionString;
						if (testParmWithOptions.length() < 100) {
							testParm = testParmWithOptions;
						}
						else {
							ccoptions = ccOptionString;
						}
					}
					
					// Without a provider the test parameter joins the runtime options, so
					// "TRAP(ON)" becomes "TRAP(ON)" plus a space plus the test parameter.
					if (fDebugJCLProvider == null) {
					 if (!(runOptions == null) && !(runOptions.trim().equals(""))){
						 	runOptions = runOptions + " " + testParm;
					}
					else{
							runOptions = testParm;
					}
					}
				} 
				StringTokenizer runOptionsTokens = new StringTokenizer(runOptions);
				
				Vector stepsBeforeRun = new Vector();		
				Vector stepsAfterRun = new Vector();		
			
	
				if (!(runStepName == null)){
					String stepName = "";
					int stepType = 0;
					boolean stepAfterLink = false;
					boolean standardStep = false;
					boolean first = true;
					String lastStepOptionString = "";
					StringTokenizer st = new StringTokenizer(runStepName,":");
					while (st.hasMoreTokens()){
						String token = st.nextToken();
						int index = token.indexOf(",");
						if (index > -1){
							stepName = token.substring(0,index);
							stepType = Integer.parseInt(token.substring(index + 1));																	
						}
						// Added steps' options follow the same hold-back pattern as the link step,
						// each pending line getting its comma once another override is coming.
						if (stepType == 21){
							if (standardStep){
								stepAfterLink = true;  
							}
							String options = getRelatedPropertyText(runProcName,stepName,addedStepsOptions);
							if (!(options == null) && !(options.equalsIgnoreCase(""))){
								if (first){
									goStr = goStr + ",";
									bufferedWriter.write(goStr.toUpperCase());
									gettanewLine();
									first = false;
								}
								
								if (!(lastStepOptionString.equalsIgnoreCase(""))){
									lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								} 
								//						Writing the Step Options
								StringTokenizer sto = new StringTokenizer(options);
								lastStepOptionString = writeOptionsString(sto,stepName);						
							}							
						}
						
						if (stepType == 20){
							standardStep = true;
							runStepName = stepName;
							// The PARM text is built for the standard step but written only when
							// parms are needed; with a provider the LOADDSN line gets a comma only
							// if that text is non-empty.
							String runOptionsString = writeRunOptionsString(runOptionsTokens,stepName, resource);
							
							if (parmsNeeded)
							{
								if (first){
									if (!runOptionsString.isEmpty() || fDebugJCLProvider == null)
										goStr = goStr + ",";
									bufferedWriter.write(goStr.toUpperCase());
									gettanewLine();
									first = false;
								}
								
								if (!(lastStepOptionString.equalsIgnoreCase(""))){
									if (fDebugJCLProvider == null)
										lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								} 
								
								if(!runOptionsString.isEmpty())
									bufferedWriter.write(runOptionsString);
							}			
						}			
						if (first && !st.hasMoreTokens()){
							bufferedWriter.write(goStr.toUpperCase());
							gettanewLine();							
						}
						if (!st.hasMoreTokens() && !(lastStepOptionString.equalsIgnoreCase(""))){
							bufferedWriter.write(lastStepOptionString.toUpperCase());
							gettanewLine();							
						}		
						if (stepAfterLink && standardStep){
							stepsAfterRun.add(token);
						}
						else if (!standardStep){
							stepsBeforeRun.add(token);
						}
					}
				}
												
				// Debug option cards come from the logical generation utility or, when present,
				// from the provider, whose result becomes this method's result.
				if (fDebugJCLProvider == null) {
					ILogicalGenerationUtil genUtil = Activator.getLogicalGenerationUtil();

					// Write Additional options for Debug
					genUtil.writeAdditionalDebugOptions(debugLEOptions, debugProbeTrace, ccoptions, bufferedWriter);
				} else {
					flag = fDebugJCLProvider.writeDebugOptions(bufferedWriter, resource, intent);
				}
				
				
				// JCL order after the step: text for added steps before the standard step, then
				// runtime additional JCL, then text for the steps after it.
				writeAddedStepsAdditionalJCL(stepsBeforeRun,runProcName,addedStepsAdditionalJCL);
				
				//Write the Runtime Additional JCL
				dumpAsIsJCL(additionalRunJCL,false);				
				
				writeAddedStepsAdditionalJCL(stepsAfterRun,runProcName,addedStepsAdditionalJCL);
				
				
			}
			catch(IOException e) {
				LogUtil.log(IStatus.ERROR,"IOException writing the GO Step" +e.getMessage(), "com.ibm.ftt.ui.actions");
				flag = false;
			}			
		}
		return flag;
	}
	
	/**
	 * Writes the RESLIB concatenation for the link step when useIMS is TRUE: the first library on
	 * a named DD line, each further one on an unnamed DD line; returns false only after an
	 * IOException.
	 */
	protected boolean writeIMSResLib(String useIMS, String imsResLib,String linkStepName){
		String resLibStr = "";
		boolean flag = true;
		try {
			if (useIMS.equalsIgnoreCase("TRUE")){
				StringTokenizer resLibTokens = new StringTokenizer(imsResLib);			
		
				if (resLibTokens.hasMoreTokens()){
					resLibStr = ss + linkStepName + ".RESLIB DD DSN=" + resLibTokens.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(resLibStr.toUpperCase());
					gettanewLine();
				} 
		
				while (resLibTokens.hasMoreTokens()){
					resLibStr = ss + "        DD DSN=" + resLibTokens.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(resLibStr.toUpperCase());
					gettanewLine();						
				}		
			}
		}
		catch(IOException e) {
			LogUtil.log(IStatus.ERROR,"IOException while writing the reslibStep" +e.getMessage(), "com.ibm.ftt.ui.actions");
			flag = false;
		}		
		return flag;
	}
        
	/**
	 * This writes out the SYSIN card that holds the source needed for compilation
	 * @param resource - the source member
	 * @param compileStepName - the name of the compile step
	 * @return boolean - false if writing failed
	 */
	protected boolean writeSysinCard(IPhysicalResource resource, String compileStepName) {
		
		boolean flag = true;
		String dataSetName = "";
		
		if (resource instanceof IZOSDataSetMember) {
			IZOSPartitionedDataSet ds = ((IZOSDataSetMember) resource).getDataset();
			dataSetName = ds.getName();
		} 
		
		String resName = ((IZOSDataSetMember) resource).getNameWithoutExtension();
		
		String sysinStr = "";
		
		//Create Compile Step
		sysinStr = ss + compileStepName +".SYSIN DD DISP=SHR,";
		               
		
		try {
			
			//write compile step
			bufferedWriter.write(sysinStr.toUpperCase());
			gettanewLine();
			
			sysinStr = ss + "        DSN=" + dataSetName+"("+resName+")";
			bufferedWriter.write(sysinStr.toUpperCase());
		
			bufferedWriter.newLine();
			bufferedWriter.write(separator);
			gettanewLine();
                        
	    } catch (IOException ex)    {   
	    	LogUtil.log(IStatus.ERROR, "IOException in writing the compile step" + ex.getMessage(), "com.ibm.ftt.ui.actions");  
	    	ex.printStackTrace();	 
	    	flag= false;
		}
		
		return flag; 
	}
	
	/**
	 * Replaces every forward slash with a backslash, so "a/b/c" becomes "a\b\c".
	 */
	public String unCorrectSegmentSeparators(String token) {
		
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(token);
				
		for (int j = 0; j < strbuf.length(); j++) {
			if (strbuf.charAt(j)=='/') {
				strbuf.setCharAt(j,'\\');
			}
		}		
		return strbuf.toString();
	}
	
	/**
	 * Doubles every single quote, so O'NEIL becomes O''NEIL, which keeps the token valid inside
	 * the quoted literals written by writeOptionsString, writeRunOptionsString and
	 * writeSPSourceStep.
	 */
	public String adjustQuotesInToken(String token) {
		
		StringBuffer strbuf = new StringBuffer();
		String tempToken = "";
		strbuf.append(token);
				
		for (int j = 0; j < strbuf.length(); j++) {
			if (strbuf.charAt(j)=='\'') {
				tempToken += "''";
			} else { tempToken += strbuf.charAt(j);} 
		}		
		return tempToken;
	}
	
	/**
	 * Splits the text at line feeds, drops blank lines, strips trailing spaces, tabs and carriage
	 * returns from each line, and writes each line with a line end. With addSpaces, lines not
	 * starting with // are trimmed and indented by five spaces, so "  BIND PACKAGE" becomes "
	 * BIND PACKAGE".
	 */
	public void dumpAsIsJCL(String zAdditionalJCL , boolean addSpaces) {
		
		try {			
		    Vector<String> vectorJCL = new Vector<String>();	    
		    Vector<String> vectorJCLFinal = new Vector<String>();
			StringBuffer strBufZAdditionalJCL = new StringBuffer();
			strBufZAdditionalJCL.append(zAdditionalJCL);
			String tempAdditionalJCLStr = "";
			
			//split the additional JCL into a vector line by line
			for (int j = 0; j < strBufZAdditionalJCL.length(); j++) {
				tempAdditionalJCLStr += strBufZAdditionalJCL.charAt(j);
				// The last character also ends a line, so text without a final line feed still
				// yields its last line.
				if (strBufZAdditionalJCL.charAt(j)=='\n' ||j == (strBufZAdditionalJCL.length()-1) ) {
					//add line to vector, discarding blank lines
					if (tempAdditionalJCLStr.trim().length() > 0) {
						vectorJCL.add(tempAdditionalJCLStr);
					}
					tempAdditionalJCLStr = "";
				}
			}
			
			//remove trailing white space from each line and put the result in a second vector
			String str = " \t\n\r\f";
			// Trailing white space is found by scanning the reversed line from its start; the
			// first non-blank character marks where the original line ends.
			for (int j = 0; j < vectorJCL.size(); j++) {  
				String strJCL = vectorJCL.elementAt(j);
				StringBuffer strBuf = new StringBuffer(strJCL);
			    strBuf = strBuf.reverse();
			    strJCL = strBuf.toString();
				for (int i =0; i < strJCL.length(); i++) {    		      
			        if (str.indexOf(strBuf.charAt(i)) != -1) {
			        	// white space character, advance to the next one
			        	continue;
			        } else { 
			        // encountered a non whitespace character, so cut the white space from the reversed line & put it in the final vector
			        strJCL =strJCL.substring(i, strJCL.length());
			        
			        strBuf = new StringBuffer(strJCL);
				    strBuf = strBuf.reverse();
				    strJCL = strBuf.toString();
			        vectorJCLFinal.add(strJCL);
			        break;
			        }
				}		     
			}				
		
		    //write each of the entries of the vector			
		    for (int j = 0; j < vectorJCLFinal.size(); j++) {       
			    String strJCL = vectorJCLFinal.elementAt(j);	    
			    if (addSpaces) {
			    	//indent lines that are not JCL statements
			        if (strJCL.startsWith(ss)) {
			            bufferedWriter.write(strJCL.trim());
			        } else {
			     	   bufferedWriter.write("     " + strJCL.trim());
			        }      			        
			    } else {
			        bufferedWriter.write(strJCL);
			    }	
			    gettanewLine();
		    }    	  
			
		} catch (IOException e) {
		}
	}
	
	
	/**
	 * Writes the platform line separator; any exception, including a writer that was never opened,
	 * is ignored, so callers cannot tell whether it worked.
	 */
	public void gettanewLine() {
		
		try {
		     bufferedWriter.newLine();
		   
		} catch (Exception e) {}
	}	
	
	
	 /**
	 * Get the ILanguage object for a resource.  Returns null if language
	 * cannot be determined.
	 * 
	 * @return ILanguage
	 */
	protected ILanguage getLanguage(IPhysicalResource resource){
		
        // May return null when no language is found; writeCompileStep checks for that, while
        // writeLinkStep does not.
        return fLanguageManager.getLanguage(resource);
	}	
	/**
	 * Get the ILanguage type for a resource.  Returns an empty string if language
	 * cannot be determined.
	 * 
	 * @return String
	 */
	public String getLanguageType(IPhysicalResource resource){
			
		// The empty-string fallback keeps the equalsIgnoreCase checks in callers free of null
		// handling.
		String lang = fLanguageManager.getExtensionLanguage(resource);
		
		if(lang!=null) {							
			return lang;
		}
		return "";
	}
	
		
	/**
	 * Write the PARM string
	 */
	protected String writeOptionsString(StringTokenizer optionToken, String stepName) {
		
		// Upper-cases every written option line.
		return this.writeOptionsString(optionToken, stepName, true);
	}
	
	/**
	 * Write the PARM string. The last line is not written but returned.
	 */
	private String writeOptionsString(StringTokenizer optionToken, String stepName, boolean upperCaseParm) {
		
		// Writes "// PARM.step=(" and one quoted option per line, all except the last, and returns
		// the last line so the caller can add a comma or write it. Tokens RENT and LIST for step
		// COBOL write "// PARM.COBOL=('RENT'," and return "// 'LIST')"; a single token returns
		// "'RENT')", which lands on the opening line. A null or empty tokenizer writes nothing and
		// returns the empty string.
		boolean lastLine = false;
		String parmLine = "";
		String optionTokensString = "";
		boolean parmWrite = false;
		
		 if(optionToken==null) {
 		 
			return parmLine;
		 }
		
		try {
			if (optionToken.hasMoreTokens()) {
				//write first very first assignment statement        
			    parmLine = ss + " PARM." + stepName +"=(";	
			    bufferedWriter.write(parmLine.toUpperCase());
			    parmWrite= true; 
			}
			while (optionToken.hasMoreTokens()) {
		
				 optionTokensString = optionToken.nextToken(); 
	   		     optionTokensString = adjustQuotesInToken(optionTokensString);
				if(parmWrite) {
			      parmLine = "'" + optionTokensString + "'";
				  parmWrite = false;
				} else {
				  parmLine = ss + " '" + optionTokensString + "'";
				}
				if(optionToken.hasMoreTokens()) {					
				  parmLine += ",";				
				} else {
				  parmLine += ")";
				  lastLine = true;
				}
				
			    if (!lastLine) {			
				  bufferedWriter.write(upperCaseParm ? parmLine.toUpperCase() : parmLine); 
				  gettanewLine();				
			    }
			}
		} catch (IOException e) {			
			LogUtil.log(IStatus.ERROR, "IOException writing the parm string for Psuedo JCL" + e.getMessage(), "com.ibm.ftt.ui.actions");
		}
		return parmLine;
	}

	/**
	 * Write the PARM string values on new lines.
	 * Program args can be used with runtime options.
	 * 
	 * @param optionToken
	 * @param stepName
	 * @param resource
	 */
	private String writeRunOptionsString(StringTokenizer optionToken, String stepName, IPhysicalResource resource) {
		
		// Builds, without writing, the PARM text for the GO step from runtime options and program
		// arguments; a slash separates them, and isRuntimeOptsBeforeProgramArgs decides which side
		// of it each goes on.
		StringBuilder runOptionsString = new StringBuilder();
		
		IResourcePropertiesInput resInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);		
		String parmLine = "";
		boolean parmWrite = false;
		boolean programArgs = false;
		boolean runOpts = false;
		boolean runtimeOptsFirstProgramArgsSecond = false;
		
		if (isRuntimeOptsBeforeProgramArgs(resource)) {
			runtimeOptsFirstProgramArgsSecond = true;
		} else {
			runtimeOptsFirstProgramArgsSecond = false;
		}
		
		
		String programParms = resInput.getProperty("RUNTIME.PROGRAMPARMS");
		if( programParms != null && !(programParms.trim().equalsIgnoreCase(""))){
			programArgs = true;
		} else {
			programArgs = false;
		}
		
		int num = optionToken.countTokens();
		if( num > 0 ){
			runOpts = true;
		} else {
			runOpts = false;
		}
		
		
		
		// run options only
		if( !programArgs && runOpts ){		
			int substringLength = 0;
			if (optionToken.hasMoreTokens()) {
				parmWrite = true;
				//write first very first assignment statement        
			    parmLine = ss + " PARM." + stepName +"=(";	
			    runOptionsString.append(((parmLine.toUpperCase())));
			    substringLength = parmLine.length();
			}
			
			while (optionToken.hasMoreTokens()) {			
				String optionTokensString = optionToken.nextToken();
				optionTokensString = adjustQuotesInToken(optionTokensString);
				if(parmWrite) {
					if (!runtimeOptsFirstProgramArgsSecond ) {
					   parmLine = "'/" + (optionTokensString) + "'";
					} else {
						if (!optionToken.hasMoreTokens()) {
						   parmLine = "'" + (optionTokensString) + "/'";
						} else {
						   parmLine = "'" + (optionTokensString) + "'";	
						}
					}
					parmWrite = false;
				} else {
					if (!optionToken.hasMoreTokens()) {
						if (runtimeOptsFirstProgramArgsSecond) {
						  parmLine = ss + "        '" + (optionTokensString) +  "/'";
						} else {
						  parmLine = ss + "        '" + (optionTokensString) + "'";
						}
					} else {
					  parmLine = ss + "        '" + (optionTokensString) + "'";
					}
				}
				if(optionToken.hasMoreTokens()) {
				  parmLine += ",";				
				} else {
				  parmLine += ")";
				}
				
				substringLength = substringLength + parmLine.length();
				boolean isEnvar = false;
				if(parmLine.indexOf("ENVAR") != -1) {
           		  isEnvar = true;
				}
				
				// A line over 71 characters is split at column 71 and continued on a new "//
				// " line; the running length restarts at 0 after each option, so only the opening
				// line's length is added to the first option.
				int lineLen =71;
				if(substringLength > lineLen) {
					
					// split the token into 2 parts, first ending the line at 71 chars & second the rest
					int splitIndex = lineLen - (substringLength - parmLine.length());
					String part1 = parmLine.substring(0, splitIndex);
					String part2 = parmLine.substring(splitIndex);
					parmLine = part1 + "\n" + ss + "        " + part2;
				}
				
				// Options containing ENVAR keep their case so environment values are passed
				// unchanged; all other option lines are upper-cased.
				runOptionsString.append(isEnvar ? parmLine : parmLine.toUpperCase());
				runOptionsString.append("\n");
				substringLength = 0;
			}
		}		
		// program args only
        if( programArgs && !runOpts ){			
			// Program arguments only: "('/args')" with runtime options first and "('args/')"
			// otherwise; this text is never upper-cased.
			parmLine = ss + "        PARM." + stepName + "=(";	
			if (runtimeOptsFirstProgramArgsSecond) {
			  parmLine += "'/" + programParms + "'";
			} else {
			  parmLine += "'" +  programParms + "/'";
			}
			parmLine += ")" ;							
			runOptionsString.append(parmLine);
			runOptionsString.append("\n");
		}				
        
        // program args and run options.		
		if( programArgs && runOpts ){		
			// Both kinds: with runtime options second the arguments open the list as "'args/',";
			// with runtime options first the last option's closing quote is rewritten as "'," and
			// "'/args')" follows on its own line.
			parmLine = ss + "        PARM." + stepName + "=(";		
			parmWrite= true;     	      
			runOptionsString.append(((parmLine.toUpperCase())));
			if (!runtimeOptsFirstProgramArgsSecond) {
				parmLine = "'" +  programParms + "/',";
				runOptionsString.append(parmLine);
				runOptionsString.append("\n");
				parmWrite= false;
			}
			while (optionToken.hasMoreTokens()) {			
				String optionTokensString = optionToken.nextToken();
				optionTokensString = adjustQuotesInToken(optionTokensString);
				if(parmWrite) {
					parmLine = "'" + (optionTokensString) + "'";
					parmWrite = false;
				} else { 
					parmLine = ss + "        '" + (optionTokensString) + "'";
				}
				if(optionToken.hasMoreTokens()) {
					parmLine += ",";
				} else {
					if (runtimeOptsFirstProgramArgsSecond) {
					  parmLine = parmLine.substring(0, parmLine.length() -1);
					  parmLine += "',";
					  runOptionsString.append(parmLine);
					  runOptionsString.append("\n");
					  parmLine = ss + "        '/" +  programParms + "'";
				    }
				    parmLine += ")";	  	    
				}			
				runOptionsString.append(parmLine);
				runOptionsString.append("\n");
			}
	    }		
		return runOptionsString.toString();
	}

	/**
	 * Closing the JCL file.
	 * Because the member may need to be created or updated, closing needs locks.
	 * The locks must be released on every path, or the lock manager may be unable to
	 * lock the resource again later.
	 */
	public boolean closeJCLFile(Shell shell){
		// A try within a try, so that the lock is always released
		try {
			// Finishes the file with a "//" null statement and closes the writer, then locks and
			// copies the file into the member.
			bufferedWriter.write(ss);
			gettanewLine();
			bufferedWriter.close();

			
			// Lock on behalf of this "marker" or "key" object before writing the member
			IPhysicalResource parentMember = null;
			int status = 0;
			try {
				if (newMember) {
					// Lock the data set, since the member does not exist yet
					parentMember = member.getParent(); 
					// A new member cannot be locked directly, so the parent data set is locked for
					// that member name; this object is the lock owner for unlock below.
					status = LockManager.INSTANCE.lock(this, parentMember, member.getNameWithoutExtension());
				} else {
					// We are only editing, so just lock the member
					status = LockManager.INSTANCE.lock(this, member);
				}
				// only a lock obtained now lets this owner write the member
				if (status != ILockingConstants.LOCK_OBTAINED){
					MessageDialog.openError(shell, CoreResourcesResources.JCLGENError_JCLGeneratedTitle, LockManager.getLockedResourceErrorMessage(member.getName()));
					return false;
				}
			} catch (LockException le){
				MessageDialog.openError(shell,  CoreResourcesResources.JCLGENError_JCLGeneratedTitle, le.getMessage());
				return false;
			}
			// The finally block releases the locks whether or not the member was written
			boolean createResult = false;
			try {
				try {
					// Copies the local file into the member only when openJCLFile selected one and
					// the user did not refuse an overwrite.
					if(member!=null && create) {
						FileInputStream contents = new FileInputStream(jclFilePath);		
						if(this.newMember) {
							member.create(contents, true, null);  
							createResult = true;						
						} else {
							member.setContents(contents, true, null);						
						}
					}
				} catch(Exception e){
					throw e;
				}
			} finally {
				// Unlock the data set if the member was not created, otherwise the member
				if (newMember && !createResult){
					LockManager.INSTANCE.unlock(this, parentMember, member.getNameWithoutExtension());
				} else {
					LockManager.INSTANCE.unlock(this, member);
				}
			} 
		    } catch(Exception xe) {
			LogUtil.log(IStatus.ERROR, "Exception trying to close buffered writer", "com.ibm.ftt.ui.actions", xe);
			MessageDialog.openError(shell, CoreResourcesResources.JCLGENError_JCLGeneratedTitle,xe.getMessage());
			xe.printStackTrace();
			return false;
		} 
		return true;
	}
	
	/**
	 * Closing the JCL file.
	 */
	public boolean closeJCLFileForSyntax() {
		// Ends the file with a "//" null statement and closes the writer; no member is written, so
		// the caller uses the local file at jclFilePath.
		try {
			bufferedWriter.write(ss);
			gettanewLine();
			bufferedWriter.close();

		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "Exception trying to close buffered writer", "com.ibm.ftt.ui.actions", e);
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * Write the SET statement
	 */
	protected void writeSetString(String setStmt, Vector<String> globalVariables, Object selResource) {
		
		// Resolves each global variable through the substitution registry and appends non-empty
		// values as "KEY=value;" to the user SET text, then writes the first assignment as "//
		// SET A=1," and each further one on its own continuation line. Nothing is written when
		// both sources are empty.
		SubstitutionVariableRegistry svrSingleton = null;
		if(globalVariables != null) {
			
			for(int i = 0; i<globalVariables.size(); i++){
				
				String key = globalVariables.elementAt(i);			    
				svrSingleton = SubstitutionVariableRegistry.getRegistry();
				String value = "";				
				String tempKey = "";
				tempKey = key;		
				// For MSUBSTR keys the text before "(" selects the resolver and names the
				// variable, while the full key, for example "MSUBSTR(1,3)", is still passed for
				// resolution.
				if (key.startsWith("MSUBSTR")) {
					int index = key.indexOf("(");
					if (index > -1) {
					   key = key.substring(0,index);
					}
				}				
				try {
					value = svrSingleton.getVariableResolverClass(key).getVariableValue(selResource, tempKey);
				} catch (VariableValueNotFoundException e) {					
					e.printStackTrace();
				}
				if (value != null)
				if (!value.equals("")) {
				   if(setStmt == null) {
				      setStmt= "";
				   }
				   setStmt += key + "=" + value + ";";  
				}
			}
			
		}
		
		if(setStmt == null || setStmt.equals("")) return;
		
		StringTokenizer optionToken = new StringTokenizer(setStmt, ";");	
		String assignToken = "" ;
		
		String setLine =""; 
		
		//write first very first assignment statement 
		assignToken= optionToken.nextToken();              
		setLine = ss + "        SET " + assignToken;
		
		try {
			if(optionToken.hasMoreTokens()) {					
				 setLine += ",";
		    }
			bufferedWriter.write(setLine.toUpperCase());
			gettanewLine();		
		
		  while (optionToken.hasMoreTokens()) {			
		    assignToken = optionToken.nextToken();          
		    setLine = ss + "        " + assignToken;
		    
		    if(optionToken.hasMoreTokens()) {
		    	setLine+= ",";					
			}
		    
		    bufferedWriter.write(setLine.toUpperCase());
			gettanewLine();		    
		  }		    	
		} catch (IOException e) {			
			LogUtil.log(IStatus.ERROR, "IOException while writing SET statement in #ZOSGenerationUtil.writeSetString(String)", "com.ibm.ftt.ui.actions");
			e.printStackTrace();		
		}
	}


    
    /**
     * Return the live collections filled by writeCompileStep and writeAddedStepsSYSXMLSD, not
     * copies.
     */
    public Vector getErrorFeedbackXMLFileObjects() {
    	return errFeedbkFileObjects;
    }
    public Vector getPreProcessErrorFeedbackXMLFileNames() {
    	return preProcessErrFeedbkFileObjects;
    }
    public HashMap getEventFileNames() {
    	return eventFileNames;
    }
    
    /**
     * Without a RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS property, runtime options go first for every
     * program except a COBOL main program; with the property, only TRUE puts them first.
     * cobolLinkEntryFlag comes from getPropertiesForLinkandGo.
     */
    public boolean isRuntimeOptsBeforeProgramArgs(IPhysicalResource resource) {
    	IResourcePropertiesInput resInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
    	boolean retval = false;
    	String runtimeOptsFirstProgramArgsSecond = resInput.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS");
    	
    	if (runtimeOptsFirstProgramArgsSecond == null) {
    		if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE")) {
    			retval = false;   
    		} else {
    			retval = true;
    		}
    	} else {
    		if (runtimeOptsFirstProgramArgsSecond.equalsIgnoreCase("TRUE")) {
    			retval = true;
    		} else {
    			retval = false;
    		}
    	}
    	return retval;
    }

protected void writeErrorFeedbackSideFilesCard(Object resource, String errorFeedbackQualifier, String compileStepName )	throws OperationFailedException {

		// Allocates four sequential data sets with the same qualifier through FEKFERRF and writes
		// them as WSEDSF1 to WSEDSF4 DD cards with DISP=SHR, recording each name. Nothing happens
		// when systemImage is null.
		if (systemImage != null) {

			TSOCmdSubSystem cmdSubSystem = PBResourceMvsUtils.getCmdSubSystem(systemImage);

			String errFdbkString = "";
			String result = "";
			/*
			 * DD Definition of WSEDSF1 DD Card
			 */
			try {
				// Execute FEKFERRF to allocate the seq data set WSEDSF1 for error
				// feedback
				result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
			} catch (TSOCommandException e1) {
				LogUtil
						.log(IStatus.ERROR,
								"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF1 "
										+ errorFeedbackQualifier + " failed", "com.ibm.ftt.ui.actions", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF1 Allocation Failed",
						"com.ibm.ftt.services.impl", -1, e1);

			}
			// Reject empty, overlong or error replies
			if (!(result == null || result.length() >= 45 || result.startsWith(":ERR:") || result
					.equals(""))) {
				errorFeedbackSequentialFileNames.add(result.trim());
				errFdbkString =  ss + compileStepName.trim() + ".WSEDSF1 DD " + "DSN=" + result.trim()
						+ ",";
				try {
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString =  ss + "        DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				} catch (IOException e) {
					LogUtil
							.log(
									IStatus.ERROR,
									"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF1 generation"
											+ e, "com.ibm.ftt.ui.actions", e);
				}
			} else {
				LogUtil
						.log(IStatus.ERROR,
								"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF1 for error feedback"
										+ result, "com.ibm.ftt.ui.actions");
				throw new OperationFailedException("Sequential Data set allocation error: " + result,
						"com.ibm.ftt.services.impl", -1);
			}

			/*
			 * Definition of WSEDSF2 DD Card
			 */
			result = "";
			try {
				// Execute FEKFERRF to allocate the seq data set WSEDSF2 for error
				// feedback
				result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
			} catch (TSOCommandException e1) {
				LogUtil
						.log(IStatus.ERROR,
								"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF2 "
										+ errorFeedbackQualifier + " failed", "com.ibm.ftt.ui.actions", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF2 Allocation Failed",
						"com.ibm.ftt.services.impl", -1, e1);
			}
			// Reject empty, overlong or error replies
			if (!(result == null || result.length() >= 45 || result.startsWith(":ERR:") || result
					.equals(""))) {
				errorFeedbackSequentialFileNames.add(result.trim());
				errFdbkString =   ss + compileStepName.trim() + ".WSEDSF2 DD " + "DSN=" + result.trim()
						+ ",";
				try {
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString =  ss +"        DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				} catch (IOException e) {
					LogUtil
							.log(
									IStatus.ERROR,
									"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF2 generation"
											+ e, "com.ibm.ftt.ui.actions", e);
				}
			} else {
				LogUtil
						.log(IStatus.ERROR,
								"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF2 for error feedback"
										+ result, "com.ibm.ftt.ui.actions");
				throw new OperationFailedException("Sequential Data set allocation error: " + result,
						"com.ibm.ftt.services.impl", -1);
			}

			/*
			 * Definition of WSEDSF3 DD Card
			 */
			result = "";
			try {
				// Execute FEKFERRF to allocate the seq data set WSEDSF3 for error
				// feedback
				result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
			} catch (TSOCommandException e1) {
				LogUtil
						.log(IStatus.ERROR,
								"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF3 "
										+ errorFeedbackQualifier + " failed", "com.ibm.ftt.ui.actions", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF3 Allocation Failed",
						"com.ibm.ftt.services.impl", -1, e1);
			}

			// Reject empty, overlong or error replies
			if (!(result == null || result.length() >= 45 || result.startsWith(":ERR:") || result
					.equals(""))) {
				errorFeedbackSequentialFileNames.add(result.trim());
				errFdbkString =  ss + compileStepName.trim() + ".WSEDSF3 DD " + "DSN=" + result.trim()
						+ ",";
				try {
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString =  ss + "        DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				} catch (IOException e) {
					LogUtil
							.log(
									IStatus.ERROR,
									"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF3 generation"
											+ e, "com.ibm.ftt.ui.actions", e);
				}
			} else {
				LogUtil
						.log(IStatus.ERROR,
								"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF3 for error feedback"
										+ result, "com.ibm.ftt.ui.actions");
				throw new OperationFailedException("Sequential Data set allocation error: " + result,
						"com.ibm.ftt.services.impl", -1);
			}

			/*
			 * Definition of WSEDSF4 DD Card
			 */
			result = "";
			try {
				// Execute FEKFERRF to allocate the seq data set WSEDSF4 for error
				// feedback
				result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
			} catch (TSOCommandException e1) {
				LogUtil
						.log(IStatus.ERROR,
								"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF4 "
										+ errorFeedbackQualifier + " failed", "com.ibm.ftt.ui.actions", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF4 Allocation Failed",
						"com.ibm.ftt.services.impl", -1, e1);
			}

			// Reject empty, overlong or error replies
			if (!(result == null || result.length() >= 45 || result.startsWith(":ERR:") || result
					.equals(""))) {
				errorFeedbackSequentialFileNames.add(result.trim());
				errFdbkString =  ss + compileStepName.trim() + ".WSEDSF4 DD " + "DSN=" + result.trim()
						+ ",";
				try {
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString =  ss + "        DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				} catch (IOException e) {
					LogUtil
							.log(
									IStatus.ERROR,
									"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF4 generation"
											+ e, "com.ibm.ftt.ui.actions", e);
				}
			} else {
				LogUtil
						.log(IStatus.ERROR,
								"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF4 for error feedback"
										+ result, "com.ibm.ftt.ui.actions");
				throw new OperationFailedException("Sequential Data set allocation error: " + result,
						"com.ibm.ftt.services.impl", -1);
			}

		}
		return;

	}

/**
 * Returns the member chosen by openJCLFile; it stays null when only the syntax path has run.
 */
public IPhysicalResource getGeneratedJCL() {
		return member;
	}

/**
 * The list is only ever added to by this class, so it collects every feedback data set allocated
 * through this instance.
 */
public Vector<String> getErrorFeedbackSequentialFileNames() {
		return errorFeedbackSequentialFileNames;
	}

/**
 * Turns every single quote into four before the value is wrapped as ',''value''' in
 * writeCompileStep, so O'K becomes O''''K.
 */
protected String adjustQuotesInTokenForJCLVar(String token) {
		StringBuffer strbuf = new StringBuffer();
		String tempToken = "";
		strbuf.append(token);
		for (int j = 0; j < strbuf.length(); j++) {
			if (strbuf.charAt(j) == '\'')
				tempToken += "''''";
			else
				tempToken += strbuf.charAt(j);
		}
		return tempToken;
	}

/**
 * Tells whether any entry after position tokNum in the step list will receive PARM options;
 * replace mode also counts the standard step, append mode counts only added steps.
 */
protected boolean parmsFollowingThisStep(String compileProcName, String compileStepsDescription, String addedStepsOptions, String compileOptions, int tokNum) {

		// check if parms follow the current step
		if(replaceParmStringInProc()) {
			return parmsFollowingThisStepWithCompile(compileProcName,compileStepsDescription, addedStepsOptions, compileOptions,tokNum);
		} else { 
			return parmsFollowingThisStepWithoutCompile(compileProcName,compileStepsDescription, addedStepsOptions, compileOptions,tokNum);
		}

	}

/**
 * Skips the first tokNum entries, then returns true at the first added step with options or the
 * first standard step with non-empty compile options. For "PRE,21:COBOL,20:POST,21" and tokNum 1
 * it checks COBOL and POST, so compile options "RENT" give true.
 */
private boolean parmsFollowingThisStepWithCompile(String compileProcName, String compileStepsDescription, String addedStepsOptions, String compileOptions, int tokNum) {


		if (compileStepsDescription != null) {
			StringTokenizer st = new StringTokenizer(compileStepsDescription, ":"); //$NON-NLS-1$
			String stepName = ""; //$NON-NLS-1$
			int stepType = 0;
			int currentTokenCount = 0;
			while (st.hasMoreTokens() && currentTokenCount < tokNum) {
				st.nextToken();
				currentTokenCount++;
			}
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				int index = token.indexOf(","); //$NON-NLS-1$
				if (index > -1) {
					stepName = token.substring(0, index);
					stepType = Integer.parseInt(token.substring(index + 1));
				}
				if (stepType == 21) {
					String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
					if (!(options == null || options.equalsIgnoreCase(""))) { //$NON-NLS-1$
						return true;
					}
				}
				if (stepType == 20) {
					String options = compileOptions;
					if (!(options == null || options.equalsIgnoreCase(""))) { //$NON-NLS-1$
						return true;
					}
				}
			}
		}

		return false;
	}

/**
 * Compile options do not count here because in append mode they travel in COMP=, so only later
 * added steps with options give true.
 */
private boolean parmsFollowingThisStepWithoutCompile(String compileProcName, String compileStepsDescription, String addedStepsOptions, String compileOptions, int tokNum) {


		if (compileStepsDescription != null) {
			StringTokenizer st = new StringTokenizer(compileStepsDescription, ":"); //$NON-NLS-1$
			String stepName = ""; //$NON-NLS-1$
			int stepType = 0;
			int currentTokenCount = 0;
			while (st.hasMoreTokens() && currentTokenCount < tokNum) {
				st.nextToken();
				currentTokenCount++;
			}

			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				int index = token.indexOf(","); //$NON-NLS-1$
				if (index > -1) {
					stepName = token.substring(0, index);
					stepType = Integer.parseInt(token.substring(index + 1));
				}
				if (stepType == 21) {
					String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions );
					if (!(options == null || options.equalsIgnoreCase(""))) {  				 //$NON-NLS-1$
						return true;
					}
				}

			}
		}
		return false;
	}

protected boolean replaceParmStringInProc() {
		/*
		 * true will generate STEP.PARM.value for the syntax step: false will instead
		 * append value to the end of the parm list
		 */
		if (appendCompileOptionsToParmCard)
			return false;
		return true;
	}

/**
 * Adds the options a syntax check needs unless already present; options are split at white space,
 * commas and parentheses. COBOL "RENT" in replace mode becomes "NOC LIB ADATA EX(ADX(ELAXMGUX))
 * RENT"; PLI "MACRO" becomes "NC XINFO(XML) MACRO"; assembler gets NOOBJ and the ELAXHASM exit.
 * Null passes through unchanged.
 */
protected String addSyntaxCheckCompileOptions(String compileOpts, String lang) {
		if (compileOpts != null) {
			StringTokenizer st = new StringTokenizer(compileOpts, " \t\n\r\f(),", false); //$NON-NLS-1$
			if (lang.equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
				boolean foundExit = false;
				boolean foundExitName = false;
				boolean foundADATA = false;
				boolean foundADExit = false;

				boolean foundNoCompile = false;
				boolean foundLib = false;

				String currentToken = ""; //$NON-NLS-1$
				while (st.hasMoreTokens()) {
					currentToken = st.nextToken(); // extract each compiler option
					if (currentToken.equalsIgnoreCase("NOCOMPILE") || currentToken.equalsIgnoreCase("NOC"))
					{
						foundNoCompile = true;
						continue;
						}
					if (currentToken.equalsIgnoreCase("LIB"))
					{
						foundLib = true;
						continue;
						}
					if (currentToken.equalsIgnoreCase("ADATA"))
					{
						foundADATA = true;
						continue;
						}
					if (currentToken.equalsIgnoreCase("EXIT"))
					{
						foundExit = true;
						continue;
						}
					if (currentToken.equalsIgnoreCase("ADEXIT") || currentToken.equalsIgnoreCase("ADX"))
					{
						foundADExit = true;
						continue;
						}
					if (currentToken.equalsIgnoreCase("ELAXMGUX"))
						foundExitName = true;
				}

				// The exit group is added unless all four of its parts are present, and only in
				// replace mode, so append mode never adds it.
				if (replaceParmStringInProc())
					if (!foundADATA || !foundExit || !foundADExit || !foundExitName)
						compileOpts = "ADATA EX(ADX(ELAXMGUX)) " + compileOpts; //$NON-NLS-1$
				if (!foundLib)
					compileOpts = "LIB " + compileOpts;
				if (!foundNoCompile)
					compileOpts = "NOC " + compileOpts; //$NON-NLS-1$
			}
			if (lang.equalsIgnoreCase("PLI")) { //$NON-NLS-1$

				boolean foundXINFO = false;
				boolean foundXML = false;

				boolean foundNoCompile = false;

				String currentToken = ""; //$NON-NLS-1$
				while (st.hasMoreTokens()) {
					currentToken = st.nextToken(); // extract each compiler option
					if (currentToken.equalsIgnoreCase("NOCOMPILE") || currentToken.equalsIgnoreCase("NC"))
					{
						foundNoCompile = true;
						continue;
					}

					if (currentToken.equalsIgnoreCase("XINFO"))
					{
						foundXINFO = true;
						continue;
					}
					if (currentToken.equalsIgnoreCase("XML"))
						foundXML = true;
				}

				if (replaceParmStringInProc()) 
					if (!foundXINFO || !foundXML) 
						compileOpts = "XINFO(XML) " + compileOpts; //$NON-NLS-1$

				if (!foundNoCompile)
					compileOpts = "NC " + compileOpts; //$NON-NLS-1$
			}
			if (lang.equalsIgnoreCase("HLASM") || lang.equalsIgnoreCase("ASM")) { //$NON-NLS-1$
				boolean foundExit = false;
				boolean foundExitName = false;
				boolean foundADATA = false;
				boolean foundADExit = false;

				boolean foundNoObject = false;
				String currentToken = ""; //$NON-NLS-1$
				while (st.hasMoreTokens()) {
					currentToken = st.nextToken(); // extract each compiler option
					if (currentToken.equalsIgnoreCase("NOOBJECT") || currentToken.equalsIgnoreCase("NOOBJ"))
					{
						foundNoObject = true;
						continue;
						}
					if (currentToken.equalsIgnoreCase("ADATA"))
					{
						foundADATA = true;
						continue;
						}
					if (currentToken.equalsIgnoreCase("EXIT"))
					{
						foundExit = true;
						continue;
						}
					if (currentToken.equalsIgnoreCase("ADEXIT") || currentToken.equalsIgnoreCase("ADX"))
					{
						foundADExit = true;
						continue;
						}
					if (currentToken.equalsIgnoreCase("ELAXHASM")) 
						foundExitName = true;
				}
				if (replaceParmStringInProc())
					if (!foundADATA || !foundExit || !foundADExit || !foundExitName)
						compileOpts = "ADATA EX(ADX(ELAXHASM)) " + compileOpts; //$NON-NLS-1$
				if (!foundNoObject)
					compileOpts = "NOOBJ " + compileOpts; //$NON-NLS-1$
			}

			// Trimming removes the space left when an empty input gets options prepended.
			compileOpts = compileOpts.trim();
		}
		return compileOpts;
	}

/**
 * Shows the load module name dialog, proposing the stored member name, then the first applicable
 * entry name, then the source member; returns false only when the user cancels. Checking "don't
 * show again" stores false in the preference, which later suppresses the dialog and the use of
 * prompted names. Relies on link-entry fields already loaded by getPropertiesForLinkandGo.
 */
public boolean invokeLoadModuleDialog(IPhysicalResource resource, Shell shell) {
		ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		boolean dlgOKPressed = true;
		String memName = ""; //$NON-NLS-1$
		// Supply name if available
		if (!(properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") == null || properties
				.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME").trim().equalsIgnoreCase(""))) //$NON-NLS-1$
			memName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");
		// if COBOL has entry name present, allow that name to be the default
		// load module name
		else if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && cobolLinkEntryName != null //$NON-NLS-1$
				&& !cobolLinkEntryName.equals("")) //$NON-NLS-1$
			memName = cobolLinkEntryName;
		else if (pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			memName = pliLinkEntryName;
		else if (asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			memName = asmLinkEntryName;
		else if (cppLinkEntryFlag.equalsIgnoreCase("TRUE") && !cppLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			memName = cppLinkEntryName;
		else
			memName = ((IZOSDataSetMember) resource).getNameWithoutExtension().toUpperCase();
		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");

		if (showDlgPref) {
			LoadModuleMemberNameInputDialog loadModDialog = new LoadModuleMemberNameInputDialog(shell,
					resource, memName);
			IMVSResource mRes = ((ZOSResource) resource).getMvsResource();
			String hostCp = mRes.getHostCp();
			loadModDialog.setHostCodePage(hostCp);
			loadModDialog.open();
			if (loadModDialog.isCanceled()) {
				dlgOKPressed = false;
			} else {
				dlgOKPressed = true;
				boolean dlgDontShowAgain = loadModDialog.getDontShowAgain();
				if (dlgDontShowAgain) {
					showDlgPref = false;
					prefStore.setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", showDlgPref
							.booleanValue());
				}

			}
		}
		return dlgOKPressed;
	}

public String getJclFilePath() {
		return jclFilePath;
	}

public void setJclFilePath(String jclFilePath) {
		this.jclFilePath = jclFilePath;
	}

public BufferedWriter getBufferedWriter() {
		return bufferedWriter;
	}

/**
 * Wraps the value in single quotes and turns null into an empty literal; inner quotes are not
 * doubled, so callers pass such text through adjustQuotesInToken first.
 */
public String quoted(String s) {
		if (!(s == null)) {
			s = "'" + s + "'";
		} else {
			// put in null string
			s = "''";
		}
		return s;
	}

/**
 * Returns the first registered host whose alias name equals the system name exactly, or null.
 */
private IHost getHostFromSystemName(String systemName) {
		IHost[] conns = RSECorePlugin.getDefault().getSystemRegistry().getHosts();
		IHost conn = null;
		for (int i = 0; i < conns.length; i++) {
			conn = conns[i];
			if (conn.getAliasName().equals(systemName)) {
				return conn;
			}
		}
		return null;

	}

/**
 * True only when a matching host exists and the debug information resolver reports it ready to
 * debug.
 */
private boolean connectionManagerReady(String systemName) {
		IHost host = null;
		if (getHostFromSystemName(systemName) != null) {
			host = getHostFromSystemName(systemName);
			IDebugInformationResolver dbInfo = CommonNavigatorPlugin.getDebugInformationResolver();
			if (dbInfo != null) {
				return dbInfo.readyToDebug(host);
			} else
				return false;
		} else
			return false;
	}

protected String executeTsoCommand(String command) throws OperationFailedException, TSOCommandException {
		return cmdSubSystem.executeTSOCommand(command, null);

	}

public void setAction(int action) {
		fAction = action;
	}

/**
 * Writes "//        SET FELJOB=" with a value for action codes 0 to 5, so action 3 gives
 * FELJOB=CMPLNKGO; any other code writes nothing.
 */
private void writeJobType() {
		String setString = ""; //$NON-NLS-1$
		String jobType = "FELJOB="; //$NON-NLS-1$

		switch (fAction) {
			case 0:
				jobType += "RMTCHECK"; //$NON-NLS-1$
				break;
			case 1:
				jobType += "CMP"; //$NON-NLS-1$
				break;
			case 2:
				jobType += "CMPLNK"; //$NON-NLS-1$
				break;
			case 3:
				jobType += "CMPLNKGO"; //$NON-NLS-1$
				break;
			case 4:
				jobType += "CMPLNKDB"; //$NON-NLS-1$
				break;
			case 5:
				jobType += "CMPLNKCC"; //$NON-NLS-1$
				break;
			default:
				return;
		}
		setString = ss + "        SET " + jobType; //$NON-NLS-1$
		try {
			bufferedWriter.write(setString.toUpperCase());
			gettanewLine();
		} catch (IOException e) {
			LogUtil
					.log(IStatus.ERROR,
							"IOException while writing SET statement in #ZOSGenerationUtil.writeJobType()",
							"com.ibm.ftt.ui.actions");
			e.printStackTrace();
		}

	}
}
