// Stand-in for the IBM z/OS Explorer implementation of ILogicalGenerationUtilWithUOPT: z/OS Debugger TEST, code coverage and LE option text.
package com.ibm.ftt.services.util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

public class LogicalGenerationUtil implements ILogicalGenerationUtilWithUOPT {
	private static final int DEBUGGER_PORT = 8001;

	// TEST(level,commands,prompt,connection:*), e.g. TEST(ALL,*,PROMPT,DBMDT:*) or TEST(ALL,*,PROMPT,TCPIP&<client address>%8001:*).
	public String getTestParm(boolean dbmActive, IZOSSystemImage system, boolean useIntegratedDebugger, boolean useOldInfo,
			boolean runInIntegratedDebug, boolean codeIntegratedCoverage, String debugConnection, String hostCodePage,
			String testLevel, String testPrompt, String probeTrace, String leOptions, String connection) {
		return "TEST(" + testSuboptions(dbmActive || useIntegratedDebugger || runInIntegratedDebug, testLevel, testPrompt, connection) + ")";
	}

	// The same option as the CEEXOPT macro takes it: TEST=(ALL,*,PROMPT,'DBMDT:*').
	public String getTestParmUOPT(boolean dbmActive, IZOSSystemImage system, boolean useIntegratedDebugger, boolean useOldInfo,
			boolean runInIntegratedDebug, boolean codeIntegratedCoverage, String debugConnection, String hostCodePage,
			String testLevel, String testPrompt, String probeTrace, String leOptions, String connection) {
		String suboptions = testSuboptions(dbmActive || useIntegratedDebugger || runInIntegratedDebug, testLevel, testPrompt, connection);
		int last = suboptions.lastIndexOf(',');
		return "TEST=(" + suboptions.substring(0, last + 1) + "'" + suboptions.substring(last + 1) + "')";
	}

	private static String testSuboptions(boolean debugManager, String level, String prompt, String connection) {
		String target = connection != null && !connection.trim().isEmpty() ? connection.trim()
				: debugManager ? "DBMDT" : "TCPIP&" + workstationAddress() + "%" + DEBUGGER_PORT;
		return (isEmpty(level) ? "ALL" : level.trim()) + ",*," + (isEmpty(prompt) ? "PROMPT" : prompt.trim()) + "," + target + ":*";
	}

	private static String workstationAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}

	// ENVAR("EQA_STARTUP_KEY=CC,<program>,<options>") when coverage is asked for, else "".
	public String getCCOptionString(boolean isCodeCoverage, String intent, boolean codeCoverage, boolean codeIntegratedCoverage,
			String goName, String codeCoverageOptions) {
		boolean coverage = isCodeCoverage || codeCoverage || codeIntegratedCoverage || intent != null && intent.toUpperCase().endsWith("CODECOVERAGE");
		if (!coverage)
			return "";
		String key = "CC," + (goName == null ? "" : goName) + (isEmpty(codeCoverageOptions) ? "" : "," + codeCoverageOptions.trim());
		return "ENVAR(\"EQA_STARTUP_KEY=" + key + "\")";
	}

	// In-stream CEEOPTS with the LE options and the coverage options (records of up to 72 columns); the probe trace file as INSPLOG.
	public void writeAdditionalDebugOptions(String leOptions, String probeTrace, String ccOptions, BufferedWriter writer) throws IOException {
		String options = ((leOptions == null ? "" : leOptions.trim()) + "\n" + (ccOptions == null ? "" : ccOptions.trim())).trim();
		if (!options.isEmpty()) {
			writer.write("//CEEOPTS  DD *");
			writer.newLine();
			for (String line : options.split("\\s*\\n\\s*")) {
				for (int i = 0; i < line.length(); i += 72) {
					writer.write(line.substring(i, Math.min(line.length(), i + 72)));
					writer.newLine();
				}
			}
			writer.write("/*");
			writer.newLine();
		}
		if (!isEmpty(probeTrace)) {
			writer.write("//INSPLOG  DD DISP=SHR,DSN=" + probeTrace.trim().toUpperCase());
			writer.newLine();
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
