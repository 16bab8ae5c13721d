package com.ibm.ftt.ui.actions.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.generation.ParmParameter;
import com.ibm.ftt.ui.utils.NonTranslatableResourceBundle;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants {

	protected BufferedWriter bufferedWriter;
	
	// keeps track of the name of the generated steps
	protected Vector<String> generatedStepNumVector = null;
	protected boolean generateJCLForBuildOrSyntax = false;
	protected String ss = "//";
	
	// keep track of whether a sysin card is written for the first added step
	protected boolean sysinWrittenForFirstAddedStep = false;
	
	// is a precompile step added?
	protected boolean sysinWrittenForFirstPreCompileStep = false;
	
	// is a translate step added?
	protected boolean sysinWrittenForFirstTranslateStep = false;
	
	protected boolean onlyDB2 = false;
	protected boolean db2AndCICS = false;
	protected boolean onlyCICS = false;
	
	protected String datasetDisposition = "";
    protected Vector errFeedbkFileObjects;//Vector of ZOSErrorFeedbackFileLinkedWithResource objects
    protected Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
    protected HashMap eventFileNames;
    
    protected TSOCmdSubSystem cmdSubSystem = null;
    protected boolean appendCompileOptionsToParmCard = false;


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
		
		errFeedbkFileObjects = new Vector();
		eventFileNames = new HashMap();
		
		String appendCompileOptsStr = "FALSE";
		
		// Go through each file selected by the user and generate the compile dataset
		for(i=0; i< resourceVector.size(); i++){
			
			boolean listingSpecified = true, objSpecified = true, optionsSpecified = true;
			boolean sysDebugSpecified = true;
			boolean pliType = false, cblType = false, bmsType = false, mfsType = false, cppType = false, asmType = false;
			boolean useIntTranslator = false;
			boolean useCoProcessor = false;
			
			sysinWrittenForFirstAddedStep = false;
			onlyDB2 = false;
			db2AndCICS = false;
			onlyCICS = false;
			
			resource = (IPhysicalResource)resourceVector.elementAt(i);
			
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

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
				
				compileOptions = propertiesInput.getProperty("MFS.COMPILE.OPTIONS");
			} 
			
			if(getLanguageType(resource).equalsIgnoreCase("C") || getLanguageType(resource).equalsIgnoreCase("CPP")){
				cppType = true;
				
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
				return false;
			}
			
			// for COBOL and PL/I the properties have to be set by user to determine whether options are to be appended
			// to parm card defined in proc or not.
			if (cblType || pliType) {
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
			
		    Integer stepInt = new Integer(i);
		    String stepnumstr = stepInt.toString();
		    String stepnumprefix = "";
		    // pad the step number with leading zeros
		    if(i <= 999) stepnumprefix = stepnumprefix + "0";
		    if(i <= 99) stepnumprefix = stepnumprefix + "0";
		    if(i <= 9) stepnumprefix = stepnumprefix + "0";
		    
		    String stepstr = "STP"+stepnumprefix+stepnumstr;
		    // remember the generated step name, later used to name the temporary object data set
		    generatedStepNumVector.add(stepstr);
		    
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
			
			if(type == 1 && compileOptions != null){
				
				if (!pliType && !cblType && !asmType) {
					compileOptions = "NOCOMPILE,"+compileOptions;
				}
				// PL/I, COBOL and assembler get their syntax check options added
				else {
					compileOptions = addSyntaxCheckCompileOptions(compileOptions, getLanguageType(resource));
					if (asmType) {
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
		    String feloptfOptions = compileOptions;
		    // check if FELOPTF would need to be added; triggered when the quoted options exceed 64 characters
		    
			StringTokenizer syslibDataSetTokens = null;
			if (syslibDataSetName != null)
				syslibDataSetTokens = new StringTokenizer(syslibDataSetName);
		    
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

			    if (compileStepsDescription != null) {
				    StringTokenizer st1 = new StringTokenizer(compileStepsDescription,":");
				    while (st1.hasMoreTokens()) {
					    String token = st1.nextToken();
					    int index = token.indexOf(",");
					    int integerToken = 0;
					    if( index > -1 ){
						    String stepName = token.substring(0,index);
						    integerToken = new Integer(token.substring(index+1)).intValue();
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
			    	int tokNum = 1; // token number
				    while (st1.hasMoreTokens()) {
					    String token = st1.nextToken();
					    int index = token.indexOf(",");
					    if( index > -1 ){
						    stepName = token.substring(0,index);
						    stepType = new Integer(token.substring(index+1)).intValue();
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
						    
						    if (!pliType && !cblType || replaceParmStringInProc()) {
							    if(optionsSpecified  && !mfsType){ 
								    lastStepOptionString = writeOptionsString(compileOptionTokens, compileStepName,cblType?false:true);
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
						String stepNumber = generatedStepNumVector.elementAt(i).toString().substring(3,7);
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
								result = cmdSubSystem.executeTSOCommand(NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.errfdbk") +" "+outputXMLDataSetName, null);
							}catch(OperationFailedException e){
								LogUtil.log(4, "Allocation of sequential file " + outputXMLDataSetName
										+ " failed", "com.ibm.ftt.ui.actions");//$NON-NLS-1$
								e.printStackTrace();
							}catch(TSOCommandException e){
								LogUtil.log(4, "Allocation of sequential file " + outputXMLDataSetName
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
										LogUtil.log(4, "Allocation of sequential file " + outputXMLDataSetName
												+ " failed ", "com.ibm.ftt.ui.actions",e);//$NON-NLS-1$
										
									}
								}
								
							}	
							else
								LogUtil.log(4, "ERRFDBK:Failed to allocate the seq data set for error feedback" + result, "com.ibm.ftt.ui.actions");//$NON-NLS-1$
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
	
				if(additionalCompileJCL != null){
				    dumpAsIsJCL(additionalCompileJCL, false);
				}
				
				writeAddedStepsAdditionalJCL(stepsAfterCompile, compileProcName, addedStepsAdditionalJCL);
				
		    } catch (IOException e) {
				
			    LogUtil.log(4, "IOException while writing the compileStep"+e.getMessage(), "com.ibm.ftt.ui.actions");
			    flag = false;
		    }
		}
		return flag;
	}
}
