// Stand-in for com.ibm.ftt.services.util.ILogicalGenerationUtilWithUOPT (IBM z/OS Explorer): also gives the TEST option in CEEXOPT (user options module) form.
package com.ibm.ftt.services.util;

import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

public interface ILogicalGenerationUtilWithUOPT extends ILogicalGenerationUtil {
	String getTestParmUOPT(boolean dbmActive, IZOSSystemImage system, boolean useIntegratedDebugger, boolean useOldInfo,
			boolean runInIntegratedDebug, boolean codeIntegratedCoverage, String debugConnection, String hostCodePage,
			String testLevel, String testPrompt, String probeTrace, String leOptions, String connection);
}
