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

/**
 * Generates JCL for z/OS resources.
 */
public class ZOSGenerationUtil
				 implements ILanguageActionCorrellatorConstants{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";

	protected BufferedWriter bufferedWriter;
	
	protected Vector<String> generatedStepNumVector = null;                     // to store the generated error feedback step numbers
	protected boolean generateJCLForBuildOrSyntax = false;
		
	/**
	 * default = "//"
	 */
	protected String ss = "//";
	
	/**
	 * So as to avoid duplication of value for '//*'.
	 */
	protected String separator ="//*";

	public static final String RUNALWAYS = "RUNALWAYS";
	public static final String DEBUGALWAYS = "DEBUGALWAYS";
	public static final String CODECOVERAGE = "CODECOVERAGE";
	public static final String JCLGEN = "JCLGEN";

	protected String cobolLinkEntryFlag = "";
	protected String pliLinkEntryFlag = "";
	protected String asmLinkEntryFlag = "";
	protected String cppLinkEntryFlag = "";
	
	protected String cobolLinkEntryName = "";
	protected String pliLinkEntryName = "";
	protected String asmLinkEntryName = "";
	protected String cppLinkEntryName = "";
	
	protected boolean runInDebug = false;
	protected boolean runInIntegratedDebug = false;
	// flag to use the old dialog information
	protected boolean debugUseOldInfo = false;
	protected boolean debugUseIntegratedDebugger = false;
	protected String debugTestLevel = "";
	protected String debugTestPrompt = "";
	protected String debugLEOptions ="";
	protected String debugConnection = "";
	protected String debugProbeTrace ="";
	
	protected boolean codeCoverage = false;
	protected boolean codeIntegratedCoverage = false;
	protected String codecoverageOptions = "";
	
	// properties associated with the executable file generated
	protected String loadModuleLocation = "";
	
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
	



	protected boolean onlyDB2 = false;
	protected boolean db2AndCICS = false;
	protected boolean onlyCICS = false;
	
	
	protected IResource tresource1 = null;		

	protected IFile genFile = null;
	
	
	/*
	 * Begin generated JCL properties
	 */
	protected String jclFileName = "";
	protected String genDSName = "";
	protected String jobName = "";
	protected String datasetDisposition = "";

	/*
	 * End generated JCL properties
	 */	

	protected String generatedLoadModuleName = "";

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


	protected HashMap eventFileNames;	
	protected IZOSDataSetMember member = null;	
	protected String jclFilePath = "";	
	protected IProject tmpPrj = CacheManager.getProject(); 

	
	protected IZOSSystemImage systemImage = null;
	protected TSOCmdSubSystem cmdSubSystem = null;
	protected boolean appendCompileOptionsToParmCard = false;

	boolean   create = true;
	boolean newMember = false;

	private static IDebugJCLGenerator fDebugJCLProvider = ZOSGenerationUtil.getDebugJCLGenerator();

	protected int fAction;

	/**
	 * Default debug jcl generator
	 * 
	 * @return IDebugJCLGenerator
	 */
	public static IDebugJCLGenerator getDebugJCLGenerator() {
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
						LogUtil.log(4, "ZOSGenerationUtil -- unable to load debug jcl provider" + e.getMessage(), "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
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

		Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.builders.ZOSGenerationUtil.openJCLFile() begins ...");	
		
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);		
		
		boolean retVal = true;

		generateJCLForBuildOrSyntax = false;
		generatedStepNumVector = new Vector<String>();  
		
		
		String jclDataSetName = "";
		jclFileName = resource.getName();
		int index = jclFileName.indexOf(".");
		if(index>-1){
			jclFileName = jclFileName.substring(0, index);
		}
		
		String dsProperty = propertiesInput.getProperty("GENERATEDJCL");
		String jobCard = propertiesInput.getProperty("JOBCARD");

		
		StringTokenizer st = new StringTokenizer(jobCard);

		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			
			int i1 = -1;
			if (token.startsWith("//")){
			
				i1 = token.lastIndexOf("/");
			
			}
			
			if (i1>-1) {
				jobName = token.substring(i1+1);
				break;
			}		
		}
			
		
		PBGenJCLFileNameInputDialog dialog = 
			new PBGenJCLFileNameInputDialog(shell,
												       dsProperty, 
												       resource, 
												       jclFileName,
												       jobName);
		IMVSResource mRes = ((ZOSResource)resource).getMvsResource();
		String hostCp = mRes.getHostCp();
		dialog.setHostCodePage(hostCp);
		dialog.open();

		if (dialog.isCanceled()) {
			return false;
		} else {
			if (!dialog.isOkayPressedInDialog()) return false;

			jclFileName = dialog.getFileName().trim().toUpperCase();
			jclDataSetName = dialog.getPDSName().trim().toUpperCase();

			jobName = dialog.getJobName().trim().toUpperCase();
			
		}

		this.genDSName  = jclDataSetName;
		
		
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
		systemImage = (IZOSSystemImage)PBResourceUtils.findSystem(resource);
		cmdSubSystem = (TSOCmdSubSystem) (Object) PBResourceMvsUtils.getCmdSubSystem(systemImage);
		IZOSCatalog root = (IZOSCatalog) systemImage.getRoot();
		IZOSDataSet foundDataSet = (IZOSDataSet)root.findMember(jclDataSetName);
		
		if (foundDataSet != null && foundDataSet.isMigrated()) {
			MessageDialog.openError(shell, CoreResourcesResources.JCLGENMessage_JCLGeneratedErrorTitle, NLS.bind(CoreResourcesResources.JCLGENError_datasetMigrated, new Object[] {jclDataSetName}));
			return false;
		}

		IZOSPartitionedDataSet dataSet = null;
		if (foundDataSet != null && foundDataSet instanceof IZOSPartitionedDataSet) {
			dataSet = (IZOSPartitionedDataSet)foundDataSet;
		}


		if(dataSet != null){

			// Generate JCL member is part PDS
			member = (IZOSDataSetMember)dataSet.findMember(jclFileName);
			
			if (member == null) {
				IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory(
						"zos");
				member = (IZOSDataSetMember) physicalFactory.getPhysicalResource(
						dataSet, IZOSDataSetMember.class, jclFileName);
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
				
				member.setDataset(dataSet);
				member.setNameWithoutExtension(jclFileName);
				
			}

			jclFilePath = tmpPrj.getLocation().toString() + File.separator +jclFileName ;

			if (retVal) {
				try {
					bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jclFilePath), mRes.getLocalCp()));
					setJclFilePath(jclFilePath);
				} catch (IOException e) {
					LogUtil.log(4, "IOException trying to create buffered writer in ZOSGenerationUtil.openJCLFile()" + e.getMessage(), "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
					e.printStackTrace();
					retVal = false;
				}
			}
			Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.builders.ZOSGenerationUtil.openJCLFile() ends ...");
			return retVal;	
		}
		else{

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
		generatedStepNumVector = new Vector<String>();		
		
		boolean retVal = true;
		
		systemImage = (IZOSSystemImage)PBResourceUtils.findSystem(resource);
		cmdSubSystem = (TSOCmdSubSystem) (Object) PBResourceMvsUtils.getCmdSubSystem(systemImage);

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
		String encoding = "UTF-8";
		
		try {
			try {
				encoding = ResourcesPlugin.getWorkspace().getRoot().getDefaultCharset();
			} catch (CoreException e){
			}
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jclFilePath), encoding));
			setJclFilePath(jclFilePath);
		} catch (IOException e) {
			LogUtil.log(4, "IOException trying to create buffered writer in ZOSGenerationUtil.openJCLFile()" + e.getMessage(), "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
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

		String jobCard = propertiesInput.getProperty("JOBCARD");
		int jobIndex = jobCard.indexOf("JOB");
		
		String restOfJobCard ="";
		if (jobIndex>-1) {
			restOfJobCard = " " + jobCard.substring(jobIndex);
		}
		
		if (!jobName.equals("")) {
			jobCard = "//"+jobName+restOfJobCard;
		} 
		dumpAsIsJCL(jobCard, false);
		
		try {
			bufferedWriter.write(separator);
		} catch (IOException e) {
			LogUtil.log(4, "IOException while writing the Job card in ZOSGenerationUtil.writeJobCard()" + e.getMessage(), "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
			e.printStackTrace();
			retVal = false;
		}

		this.gettanewLine();					
		
		this.writeJobType();

		return retVal;
	}
	
	protected void writeAddedStepsAdditionalJCL(Vector compileSteps, String procName, String additionalJCL) {		
		
		String stepName = "";
		String addedStepAdditionalJCL = "";
		int type = 0;
		
		for (int i=0; i<compileSteps.size(); i++) {
			
			String step = (String) compileSteps.elementAt(i);
			int index = step.indexOf(",");
			if (index>-1) {			
				stepName = step.substring(0, index);
				type = new Integer(step.substring(index+1)).intValue();
			}
			
			if (type == 21){
				addedStepAdditionalJCL = getRelatedPropertyText(procName, stepName, additionalJCL);				
				
				if (addedStepAdditionalJCL!=null && !addedStepAdditionalJCL.equalsIgnoreCase("")){
					dumpAsIsJCL(addedStepAdditionalJCL, false);
				}
			}
		}	
	}
		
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
					type = new Integer(step.substring(index+1)).intValue();
				}
				
				if (type == 21){
					/*
					 * If error feedback is supported for the step, a sequential data set
					 * is allocated from the step's xml location and added to the JCL
					 * as SYSXMLSD; a failed allocation is only logged.
					*/
					
					boolean addInsub = false;
					supportErrorFeedbackForGivenStep = getRelatedPropertyText(procName, stepName, supportErrorFeedback);
					
						String resourceName="";
						if (supportErrorFeedbackForGivenStep!= null && supportErrorFeedbackForGivenStep.equalsIgnoreCase("TRUE")) {
							 xmlQualifierForGivenStep = getRelatedPropertyText(procName, stepName, xmlFileLocation);
							 if(xmlQualifierForGivenStep!= null){
								 resourceName = ((IZOSDataSetMember)resource).getNameWithoutExtension();
								 xmlQualifierForGivenStep = xmlQualifierForGivenStep  + "." + resourceName; 
								try {									
									//Allocate a seq data set
									xmlQualifierForGivenStep = cmdSubSystem.executeTSOCommand("FEKFERRF " +  xmlQualifierForGivenStep, null);									
								} catch (OperationFailedException e) {
									LogUtil.log(4, "Allocation of sequential file " + xmlQualifierForGivenStep + " failed " , "com.ibm.ftt.ui.actions", e); 
								} catch (TSOCommandException e) {
									LogUtil.log(4, "Allocation of sequential file " + xmlQualifierForGivenStep + " failed", "com.ibm.ftt.ui.actions", e); 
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
									LogUtil.log(4, "ERRFDBK:Failed to allocate the seq data set for error feedback" + xmlQualifierForGivenStep, "com.ibm.ftt.ui.actions");
								}
						}
							 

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
								LogUtil.log(4, "IOException while writing the SYSXMLSD for additional step error feedback", "com.ibm.ftt.ui.actions", e); 
							}
						}
						
					}
				}	
		}
	
	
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
	
			if (procNameInOptions.equalsIgnoreCase(procName) &&
			    stepNameInOptions.equalsIgnoreCase(stepName) &&
			    optionsValue!= null) {
				matchedText = optionsValue;
			}
		}		
		return matchedText;
	}
	
	
}
