// Stand-in for com.ibm.ftt.services.core.Activator (IBM z/OS Explorer): hands out the logical generation utility.
package com.ibm.ftt.services.core;

import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import com.ibm.ftt.services.util.LogicalGenerationUtil;

public class Activator {
	private static final ILogicalGenerationUtil GENERATION_UTIL = new LogicalGenerationUtil();

	public static ILogicalGenerationUtil getLogicalGenerationUtil() {
		return GENERATION_UTIL;
	}
}
