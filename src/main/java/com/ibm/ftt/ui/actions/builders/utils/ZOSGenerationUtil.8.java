package com.ibm.ftt.ui.actions.builders.utils;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.etools.common.navigator.extensionpoints.IDebugInformationResolver;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.generation.utils.dialogs.LoadModuleMemberNameInputDialog;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.widgets.Shell;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants {

	protected BufferedWriter 	bufferedWriter	= null;
	protected String            ss= "//";						
	protected String            cobolLinkEntryFlag = "";
	protected String            pliLinkEntryFlag = "";
	protected String            asmLinkEntryFlag = "";
	protected String            cppLinkEntryFlag = "";

	protected String            cobolLinkEntryName = "";
	protected String            pliLinkEntryName = "";
	protected String            asmLinkEntryName = "";
	protected String            cppLinkEntryName = "";

	protected Vector<String>    errorFeedbackSequentialFileNames = new Vector<String>();

	protected IZOSDataSetMember member = null;

	protected String jclFilePath = "";
	protected IZOSSystemImage systemImage = null;
	protected TSOCmdSubSystem cmdSubSystem = null;

	protected boolean appendCompileOptionsToParmCard = false;

	protected int fAction;

protected void writeErrorFeedbackSideFilesCard(Object resource, String errorFeedbackQualifier, String compileStepName )	throws OperationFailedException {

		if (systemImage != null && systemImage instanceof IZOSSystemImage) {

			IZOSSystemImage zosImage = (IZOSSystemImage)systemImage;
			TSOCmdSubSystem cmdSubSystem;
			cmdSubSystem = (TSOCmdSubSystem) PBResourceMvsUtils.getCmdSubSystem(zosImage);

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

public IPhysicalResource getGeneratedJCL() {
		return member;
	}

public Vector<String> getErrorFeedbackSequentialFileNames() {
		return errorFeedbackSequentialFileNames;
	}

protected String adjustQuotesInTokenForJCLVar(String s) {
		StringBuffer sb = new StringBuffer();
		String s2 = "";
		sb.append(s);
		for (int j = 0; j < sb.length(); j++) {
			if (sb.charAt(j) == 0x27)
				s2 += "''''";
			else
				s2 += sb.charAt(j);
		}
		s = s2;
		return s;
	}

protected boolean parmsFollowingThisStep(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum) {

		// check if parms follow the current step
		if(replaceParmStringInProc()) {
			return parmsFollowingThisStepWithCompile(compileProcName,compileStepName, addedStepsOptions, compileOptions,tokNum);
		} else { 
			return parmsFollowingThisStepWithoutCompile(compileProcName,compileStepName, addedStepsOptions, compileOptions,tokNum);
		}

	}

private boolean parmsFollowingThisStepWithCompile(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum) {
		boolean retval = false;


		boolean commaAfterCOMP = false;
		if (compileStepName != null) {
			StringTokenizer st = new StringTokenizer(compileStepName, ":"); //$NON-NLS-1$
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
					stepType = new Integer(token.substring(index + 1)).intValue();
				}
				if (stepType == 21) {
					String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
					if (!(options == null || options.equalsIgnoreCase(""))) { //$NON-NLS-1$
						commaAfterCOMP = true;
						retval = commaAfterCOMP;
						return retval;
					}
				}
				if (stepType == 20) {
					String options = compileOptions;
					if (!(options == null || options.equalsIgnoreCase(""))) { //$NON-NLS-1$
						commaAfterCOMP = true;
						retval = commaAfterCOMP;
						return retval;
					}
				}
			}
		}

		return retval;
	}

private boolean parmsFollowingThisStepWithoutCompile(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum) {
		boolean retval = false;


		boolean commaAfterCOMP = false;
		if (compileStepName != null) {
			StringTokenizer st = new StringTokenizer(compileStepName, ":"); //$NON-NLS-1$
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
					stepType = new Integer(token.substring(index + 1)).intValue();
				}
				if (stepType == 21) {
					String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions );
					if (!(options == null || options.equalsIgnoreCase(""))) {  				 //$NON-NLS-1$
						commaAfterCOMP = true;
						retval = commaAfterCOMP;
						return retval;
					}
				}

			}
		}
		return retval;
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

protected String addSyntaxCheckCompileOptions(String compileOpts, String lang) {
		String retval = "";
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

			compileOpts = compileOpts.trim();
		}
		retval = compileOpts;
		return retval;
	}

public boolean invokeLoadModuleDialog(IPhysicalResource resource, Shell shell) {
		ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		IResourceProperties properties = null;
		properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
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
				if (dlgDontShowAgain == true) {
					showDlgPref = (boolean) false;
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

public String quoted(String s) {
		if (!(s == null)) {
			s = "'" + s + "'";
		} else {
			// put in null string
			s = "''";
		}
		return s;
	}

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

private void writeJobType() {
		String EXCLM = ss;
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
		setString = EXCLM + "        SET " + jobType; //$NON-NLS-1$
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
