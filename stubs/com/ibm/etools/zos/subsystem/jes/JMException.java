// Stand-in for com.ibm.etools.zos.subsystem.jes.JMException (IBM z/OS IDE): the JES Job Monitor refused a request.
package com.ibm.etools.zos.subsystem.jes;

public class JMException extends Exception {
	private static final long serialVersionUID = 1L;

	public JMException(String message) {
		super(message);
	}

	public JMException(String message, Throwable cause) {
		super(message, cause);
	}
}
