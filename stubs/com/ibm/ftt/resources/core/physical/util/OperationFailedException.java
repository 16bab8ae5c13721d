// Stand-in for com.ibm.ftt.resources.core.physical.util.OperationFailedException (IBM z/OS IDE): an operation on a system resource failed.
package com.ibm.ftt.resources.core.physical.util;

public class OperationFailedException extends Exception {
	private static final long serialVersionUID = 1L;

	public OperationFailedException(String message, String pluginId, int code) {
		super(message);
	}

	public OperationFailedException(String message, String pluginId, int code, Throwable cause) {
		super(message, cause);
	}
}
