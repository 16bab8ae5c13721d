// Stand-in for com.ibm.ftt.resources.core.filevalidator.InvalidOperationException (IBM z/OS IDE): a validator refused an operation.
package com.ibm.ftt.resources.core.filevalidator;

public class InvalidOperationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidOperationException(String message) {
		super(message);
	}
}
