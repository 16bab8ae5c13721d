package com.ibm.ftt.ui.actions.builders.utils;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants{
	
	
	protected BufferedWriter bufferedWriter;
	// Link Entry/Main Program indicators for COBOL,PLI,ASM etc.
	protected String cobolLinkEntryFlag = "";
	protected String pliLinkEntryFlag = "";
	protected String asmLinkEntryFlag = "";
	protected String cppLinkEntryFlag = "";
	protected String cobolLinkEntryName  = "";
	protected String pliLinkEntryName  = "";
	protected String asmLinkEntryName  = "";
	protected String cppLinkEntryName  = "";
	protected boolean runInDebug = false;
	protected boolean runInIntegratedDebug = false;
	protected boolean debugUseOldInfo = false;
	protected boolean debugUseIntegratedDebugger = false;
	protected String debugTestLevel = "";
	protected String debugTestPrompt = "";
	protected String debugLEOptions = "";
	protected String debugConnection = "";
	protected String debugProbeTrace = "";
	
	protected boolean codeCoverage = false;									//CodeCoverage
	protected boolean codeIntegratedCoverage = false;									
	protected String codecoverageOptions = "";
		
	protected String loadModuleLocation = "";
	protected String useIMS = "";
	protected String imsResLib = "";
	protected String useCICS = "";		//Property for using CICS
	protected String useDB2 = "";
	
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
	public boolean writeLinkStep(Vector archDefCompOptions,
			IPhysicalResource selectedEntry) {
		return writeLinkStep(archDefCompOptions, selectedEntry, null);
	}

}
