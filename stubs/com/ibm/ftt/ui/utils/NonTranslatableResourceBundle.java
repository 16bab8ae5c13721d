// Stand-in for com.ibm.ftt.ui.utils.NonTranslatableResourceBundle (IBM z/OS Explorer): fixed, untranslated strings such as host command names.
package com.ibm.ftt.ui.utils;

import java.util.Map;

public class NonTranslatableResourceBundle {
	private static final Map<String, String> STRINGS = Map.of("TSOCommandProcessor.Clist.errfdbk", "FEKFERRF");

	private NonTranslatableResourceBundle() {
	}

	// Unknown keys read as "!key!", as Eclipse message bundles show a missing key.
	public static String getString(String key) {
		return STRINGS.getOrDefault(key, "!" + key + "!");
	}
}
