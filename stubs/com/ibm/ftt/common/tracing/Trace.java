// Stand-in for com.ibm.ftt.common.tracing.Trace (IBM z/OS Explorer): trace lines to standard error when -Dcom.ibm.ftt.trace=true, else nothing.
package com.ibm.ftt.common.tracing;

public class Trace {
	private Trace() {
	}

	public static void trace(Object source, String traceId, int level, String msg) {
		trace(source, traceId, level, msg, null);
	}

	public static void trace(Object source, String traceId, int level, String msg, Throwable t) {
		if (!Boolean.getBoolean("com.ibm.ftt.trace"))
			return;
		String owner = source == null ? "" : source instanceof Class ? ((Class<?>) source).getName() : source.getClass().getName();
		System.err.println("[TRACE " + level + "] " + traceId + " " + owner + ": " + msg);
		if (t != null)
			t.printStackTrace();
	}
}
