package com.ibm.ftt.ui.actions.builders.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.jface.preference.IPreferenceStore;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants {
	
	
	protected BufferedWriter bufferedWriter;
	protected Vector<String> generatedStepNumVector = null;
	protected String ss = "//";
	protected String cobolLinkEntryFlag = "";
	protected String pliLinkEntryFlag = "" ;
	protected String asmLinkEntryFlag = "" ;
	protected String cppLinkEntryFlag = "" ;
	protected String cobolLinkEntryName = "";
	protected String pliLinkEntryName = "";
	protected String asmLinkEntryName = "";
	protected String cppLinkEntryName = "";
	
	protected String loadModuleLocation = "";
	protected String useIMS = "";
	protected String imsResLib = "";
	protected String useCICS = "";
	protected String useDB2 = "";
	protected String generatedLoadModuleName = ""; 

	/**
	 * Write the link step for the object
	 * 
	 * @param resource represents the physical resource being built
	 * @return boolean representing success or failure
	 */
	public boolean writeLinkStep(Vector resourceVector, IPhysicalResource resource, String intent){
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		//take care of the dialog boxes 
		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
		
		boolean isCodeCoverage = false;
		if (intent != null)
		  isCodeCoverage = intent.equals("CODECOVERAGE");
		
		boolean isDebug = false;
		if (intent != null)
		  isDebug = intent.equals("DEBUGALWAYS");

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
				
		
		if (globalVars !=null){
			StringTokenizer gst = new StringTokenizer(globalVars, ";");
			while (gst.hasMoreTokens()){
				String token = gst.nextToken();
				globalVariables.add(token);
	
			}
		}
        
		int appendLocationValue =0;
		if (appendLocation != null){
			if (!appendLocation.equalsIgnoreCase(""))
			appendLocationValue = (new Integer(appendLocation)).intValue();
		}
		writeSetString (userVariableValue, globalVariables, resource); 
		
		//Link
		StringTokenizer linkLibTokens = new StringTokenizer(linkLibraries);
		StringTokenizer linkOptionTokens = new StringTokenizer(linkOptions);
		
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
					stepType = (new Integer(token.substring(index + 1))).intValue();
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

                       for (int i=0; i< resourceVector.size() ; i++)
			{
			 stepNumber = generatedStepNumVector.elementAt(i).toString().substring(3, 7);
			 IPhysicalResource res = (IPhysicalResource) resourceVector.elementAt(i);
	    		 objDataSetName = getLanguage(resource).getObjectDeckDataSetName(resource); 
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
				    stepNumber = generatedStepNumVector.elementAt(m).toString().substring(3, 7);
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
							stepNumber = generatedStepNumVector.elementAt(m).toString().substring(3, 7);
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
							stepNumber = generatedStepNumVector.elementAt(m).toString().substring(3, 7);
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
				stepNumber = generatedStepNumVector.elementAt(vi).toString().substring(3, 7);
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

			if(additionalJCLForLink!=null){
				dumpAsIsJCL(additionalJCLForLink, false);
			}
			writeAddedStepsAdditionalJCL(stepsAfterLink, linkProcName, addedStepsAdditionalJCL);

		}catch (IOException e){
			LogUtil.log(4, "IOException while writing the linkStep" + e.getMessage(), "com.ibm.ftt.ui.actions");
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

	public boolean writeUOPTStep(IPhysicalResource resource){
		   return writeUOPTStep(resource,null);
	}

}
