// Stand-in for com.ibm.ftt.services.util.ILogicalGenerationUtil (IBM z/OS Explorer): builds the debug and code coverage run-time options of generated JCL.
package com.ibm.ftt.services.util;

import java.io.BufferedWriter;
import java.io.IOException;

import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

public interface ILogicalGenerationUtil {
	String getTestParm(boolean dbmActive, IZOSSystemImage system, boolean useIntegratedDebugger, boolean useOldInfo,
			boolean runInIntegratedDebug, boolean codeIntegratedCoverage, String debugConnection, String hostCodePage,
			String testLevel, String testPrompt, String probeTrace, String leOptions, String connection);

	String getCCOptionString(boolean isCodeCoverage, String intent, boolean codeCoverage, boolean codeIntegratedCoverage,
			String goName, String codeCoverageOptions);

	void writeAdditionalDebugOptions(String leOptions, String probeTrace, String ccOptions, BufferedWriter writer) throws IOException;
}
