package com.ibm.ftt.ui.actions.builders.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants {
	protected BufferedWriter bufferedWriter;
	protected String ss = "//";
	protected boolean sysinWrittenForFirstPreCompileStep = false;
	protected boolean sysinWrittenForFirstTranslateStep = false;
	protected boolean onlyDB2 = false;
	protected boolean db2AndCICS = false;
	protected boolean onlyCICS = false;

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
						stepType = new Integer(token.substring(index + 1)).intValue();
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
			if (!sysinWrittenForFirstPreCompileStep) {
				writeSysinCard(resource, db2ProcStepName);
				bufferedWriter.write("//*");
				gettanewLine();
				onlyDB2 = true;
			}
			writeAddedStepsAdditionalJCL(stepsAfterPreCompile, db2ProcName, addedStepsAdditionalJCL);
		} catch (IOException e) {
			LogUtil.log(4, "IOException while writing separate pre compile Step" + e.getMessage(), "com.ibm.ftt.ui.actions");
		}
	}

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
						stepType = new Integer(token.substring(index + 1)).intValue();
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
			LogUtil.log(4, "IOException while writing separate pre compile Step" + e.getMessage(), "com.ibm.ftt.ui.actions");
		}
	}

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
				LogUtil.log(4, "IOException occured while writing db2BindStep" + e.getMessage(), "com.ibm.ftt.ui.actions");
				flag = false;
			}
		}
		return flag;
	}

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
		}
		return flag;
	}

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
		}
		return flag;
	}

}
