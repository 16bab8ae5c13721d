// Stand-in for com.ibm.ftt.resources.zos.ZosPlugin (IBM z/OS IDE): its error log is the standard error stream.
package com.ibm.ftt.resources.zos;

public class ZosPlugin {
	public static void logError(String message, Throwable exception) {
		System.err.println("!ERROR com.ibm.ftt.resources.zos: " + message);
		if (exception != null) {
			exception.printStackTrace();
		}
	}
}
