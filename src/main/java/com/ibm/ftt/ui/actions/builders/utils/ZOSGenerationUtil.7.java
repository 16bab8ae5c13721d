package com.ibm.ftt.ui.actions.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

// Generates z/OS JCL. Among its helpers are those for writing SYSIN, PARM, SET and
// run-option lines, closing and saving the generated JCL file, and reading language
// and runtime settings for a resource.
public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants
{
	protected BufferedWriter bufferedWriter;
	protected String ss = "//";
	protected String separator = "//*";
	protected String cobolLinkEntryFlag = "";
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	protected Vector errFeedbkFileObjects;
	protected Vector preProcessErrFeedbkFileObjects = new Vector<>();
	protected HashMap eventFileNames;
	protected IZOSDataSetMember member = null;
	protected String jclFilePath = "";
	boolean create = true;
	boolean newMember = false;
        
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
	
	public String unCorrectSegmentSeparators(String token) {
		
		String temp = token;
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(temp);
				
		for (int j = 0; j < strbuf.length(); j++) {
			if (strbuf.charAt(j)=='/') {
				strbuf.setCharAt(j,'\\');
			}
		}		
        temp = new String(strbuf);
		return temp;
	}
	
	public String adjustQuotesInToken(String token) {
		
		String temp = token;
		StringBuffer strbuf = new StringBuffer();
		String tempToken = "";
		strbuf.append(temp);
				
		for (int j = 0; j < strbuf.length(); j++) {
			if (strbuf.charAt(j)=='\'') {
				tempToken += "''";
			} else { tempToken += strbuf.charAt(j);} 
		}		
        temp = tempToken;
		return temp;
	}
	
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
			for (int j = 0; j < vectorJCL.size(); j++) {  
				String strJCL = (String) vectorJCL.elementAt(j);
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
			    String strJCL = (String) vectorJCLFinal.elementAt(j);	    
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
		
		ILanguage lang = null;		
		lang = fLanguageManager.getLanguage(resource); 
		
        return lang;
	}	
	/**
	 * Get the ILanguage type for a resource.  Returns an empty string if language
	 * cannot be determined.
	 * 
	 * @return String
	 */
	public String getLanguageType(IPhysicalResource resource){
			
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
		
		return this.writeOptionsString(optionToken, stepName, true);
	}
	
	/**
	 * Write the PARM string. The last line is not written but returned.
	 */
	private String writeOptionsString(StringTokenizer optionToken, String stepName, boolean upperCaseParm) {
		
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
		
				 optionTokensString = (String) optionToken.nextToken(); 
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
		if( programArgs == false && runOpts == true ){		
			int substringLength = 0;
			if (optionToken.hasMoreTokens()) {
				parmWrite = true;
				//write first very first assignment statement        
			    parmLine = ss + " PARM." + stepName +"=(";	
			    parmWrite= true;  
			    runOptionsString.append(((parmLine.toUpperCase())));
			    substringLength = parmLine.length();
			}
			
			while (optionToken.hasMoreTokens()) {			
				String optionTokensString = (String) optionToken.nextToken();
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
				
				int lineLen =71;
				if(substringLength > lineLen) {
					
					// split the token into 2 parts, first < 72 chars & second the rest
					String part1 = parmLine.substring(0, lineLen);
					String part2 = parmLine.substring(lineLen);
					parmLine = part1 + "\n" + ss + "        " + part2;
				}
				
				runOptionsString.append(isEnvar ? parmLine : parmLine.toUpperCase());
				runOptionsString.append("\n");
				substringLength = 0;
			}
		}		
		// program args only
        if( programArgs == true && runOpts == false ){			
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
		if( programArgs == true && runOpts == true ){		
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
				String optionTokensString = (String) optionToken.nextToken();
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
			bufferedWriter.write(ss);
			gettanewLine();
			bufferedWriter.close();

			
			// Lock on behalf of this "marker" or "key" object before writing the member
			IPhysicalResource parentMember = null;
			int status = 0;
			try {
				if (newMember) {
					// Lock the data set, since the member does not exist yet
					parentMember = (IPhysicalResource)member.getParent(); 
					status = LockManager.INSTANCE.lock(this, parentMember, member.getNameWithoutExtension());
				} else {
					// We are only editing, so just lock the member
					status = LockManager.INSTANCE.lock(this, member);
				}
				// 1 means the lock is held by this owner
				if (status != 1){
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
	protected void writeSetString(String setStmt, Vector<String> exprEngVarEvents, Object selResource) {
		
		SubstitutionVariableRegistry svrSingleton = null;
		if(exprEngVarEvents != null) {
			
			for(int i = 0; i<exprEngVarEvents.size(); i++){
				
				String key = exprEngVarEvents.elementAt(i);			    
				svrSingleton = SubstitutionVariableRegistry.getRegistry();
				String value = "";				
				String tempKey = "";
				tempKey = key;		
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
		    assignToken = (String) optionToken.nextToken();          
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


    
    public Vector getErrorFeedbackXMLFileObjects() {
    	return errFeedbkFileObjects;
    }
    public Vector getPreProcessErrorFeedbackXMLFileNames() {
    	return preProcessErrFeedbkFileObjects;
    }
    public HashMap getEventFileNames() {
    	return eventFileNames;
    }
    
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
}
