package com.ibm.ftt.ui.actions.builders.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import com.ibm.ftt.services.util.ILogicalGenerationUtilWithUOPT;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.jface.preference.IPreferenceStore;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants{
	
	
	protected BufferedWriter bufferedWriter;
	protected String ss = "//";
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
	protected boolean debugUseOldInfo = false;
	protected boolean debugUseIntegratedDebugger = false;
	protected String debugTestLevel = "";
	protected String debugTestPrompt = "";	
	protected String debugLEOptions = "";
	protected String debugConnection = "";
	protected String debugProbeTrace = "";

	//Integrated Code Coverage
	protected boolean codeCoverage = false;
	protected boolean codeIntegratedCoverage = false;	
	protected String codecoverageOptions = "";	
	
	protected String loadModuleLocation = "";

	protected String useIMS = "";
	protected String useCICS = "";
	protected String useDB2 = "";
	
	protected IZOSSystemImage systemImage = null;
	private static IDebugJCLGenerator fDebugJCLProvider = getDebugJCLGenerator();
	
	public boolean writeUOPTStep(IPhysicalResource resource, String intent){
		
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean flag = true;
		getPropertiesForLinkandGo(resource);
	
		String asmOptions = input.getProperty("ASM.ASSEMBLE.OPTIONS");
		String asmMacroLibs = input.getProperty("ASM.ASSEMBLE.MACLIBRARIES");
		StringTokenizer tAsmOptions = new StringTokenizer(asmOptions);
		StringTokenizer tAsmMacrolibs = new StringTokenizer(asmMacroLibs);
		boolean writtenUOPT = false;
		
		boolean isCodeCoverage = (intent != null && intent.equals("CODECOVERAGE"));
		boolean isDebug = (intent != null && intent.equals("DEBUGALWAYS"));
		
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
					
					
					boolean dbmActive = connectionManagerReady(this.systemImage.getName());
			
					ILogicalGenerationUtil genUtil = Activator.getLogicalGenerationUtil();
				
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
			LogUtil.log(4,"IOException while writing the uOptStep" +e.getMessage(), "com.ibm.ftt.ui.actions");
			flag = false;
		}
		return flag;
	}
	
	public boolean writeDebugOrRunStep(IPhysicalResource resource, String run) {
		boolean flag = true;
		
		flag = writeGoStep(resource, run);
		
		return flag;
	}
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
		
		if (!(runOptions == null) && !(runOptions.equalsIgnoreCase("")))
		{
			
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
				
				
				goStr = ss + "        LOADDSN=" + this.loadModuleLocation.trim();

				//TEST or NOTEST in the go step depends on the intent and,
				//for JCL generation, on the debug and code coverage settings
				boolean parmsNeeded = false;
				
				if (isCodeCoverage || isDebug || 
					(intent != null) && (intent.equalsIgnoreCase("DEBUGALWAYS") || intent.equalsIgnoreCase("CODECOVERAGE"))){ 
					testParmPrefix = "TEST";
					parmsNeeded = true;
				} 
				else if  (intent != null && !intent.equals("JCLGEN")){
					if (intent.equalsIgnoreCase("RUNALWAYS"))
						testParmPrefix = "NOTEST";
				}
				else if (this.runInDebug || this.codeCoverage || this.runInIntegratedDebug || this.codeIntegratedCoverage)
					testParmPrefix = "TEST";
				else
					testParmPrefix = "NOTEST";				
					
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
					String ccoptions2 = genUtil.getCCOptionString(isCodeCoverage, intent, codeCoverage, codeIntegratedCoverage, goName, codecoverageOptions);
					if (!ccoptions2.isEmpty()) {
						// append to the test parm only while it stays under the length limit,
						// otherwise pass the options on separately
						String testParm2 = testParm + "\n" + ccoptions2;
						if (testParm2.length() < 100) {
							testParm = testParm2;
						}
						else {
							ccoptions = ccoptions2;
						}
					}
					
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
							stepType = new Integer(token.substring(index + 1)).intValue();																	
						}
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
						
						String runOptionsString = writeRunOptionsString(runOptionsTokens,stepName, resource);
						
						if (stepType == 20){
							standardStep = true;
							runStepName = stepName;
							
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
												
				if (fDebugJCLProvider == null) {
					ILogicalGenerationUtil genUtil = Activator.getLogicalGenerationUtil();

					// Write Additional options for Debug
					genUtil.writeAdditionalDebugOptions(debugLEOptions, debugProbeTrace, ccoptions, bufferedWriter);
				} else {
					flag = fDebugJCLProvider.writeDebugOptions(bufferedWriter, resource, intent);
				}
				
				
				writeAddedStepsAdditionalJCL(stepsBeforeRun,runProcName,addedStepsAdditionalJCL);
				
				//Write the Runtime Additional JCL
				dumpAsIsJCL(additionalRunJCL,false);				
				
				writeAddedStepsAdditionalJCL(stepsAfterRun,runProcName,addedStepsAdditionalJCL);
				
				
			}
			catch(IOException e) {
				LogUtil.log(4,"IOException writing the GO Step" +e.getMessage(), "com.ibm.ftt.ui.actions");
				flag = false;
			}			
		}
		return flag;
	}
	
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
			LogUtil.log(4,"IOException while writing the reslibStep" +e.getMessage(), "com.ibm.ftt.ui.actions");
			flag = false;
		}		
		return flag;
	}

}
