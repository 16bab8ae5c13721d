// Stand-in for com.ibm.ftt.services.generation.ParmParameter (IBM z/OS Explorer): the PARM.<step>= text of a step's options, continued over 71-column lines.
package com.ibm.ftt.services.generation;

import java.util.StringTokenizer;

public class ParmParameter {
	private static final int LAST_COLUMN = 71;
	private static final String CONTINUATION = "//             ";

	private ParmParameter() {
	}

	// "// PARM.STEP=(OPT1,OPT2,...)" (each option in quotes when quoted); no line break after the last line.
	public static String createParmParameter(String stepName, String options, boolean quoted) {
		StringBuilder text = new StringBuilder();
		StringBuilder line = new StringBuilder("// PARM." + stepName + "=(");
		StringTokenizer tokens = new StringTokenizer(options == null ? "" : options);
		boolean first = true;
		while (tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			String option = quoted ? "'" + token.replace("'", "''") + "'" : token;
			if (!first && line.length() + 1 + option.length() + 1 > LAST_COLUMN) {
				text.append(line).append(",\n");
				line = new StringBuilder(CONTINUATION);
			} else if (!first) {
				line.append(',');
			}
			line.append(option);
			first = false;
		}
		return text.append(line).append(')').toString();
	}
}
