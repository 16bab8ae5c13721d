// Stand-in for com.ibm.ftt.common.logging.LogUtil (IBM z/OS Explorer): writes log entries to standard error.
package com.ibm.ftt.common.logging;

import org.eclipse.core.runtime.IStatus;

public class LogUtil {
	private LogUtil() {
	}

	public static void log(int severity, String msg, String pluginId) {
		log(severity, msg, pluginId, null);
	}

	public static void log(int severity, String msg, String pluginId, Throwable t) {
		String level = severity == IStatus.ERROR ? "ERROR" : severity == IStatus.WARNING ? "WARNING" : severity == IStatus.INFO ? "INFO" : "LOG";
		System.err.println("[" + level + "] " + pluginId + ": " + msg);
		if (t != null)
			t.printStackTrace();
	}
}
