// Stand-in for com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException (IBM z/OS IDE): a TSO command failed.
package com.ibm.ftt.rse.mvs.client.subsystems;

public class TSOCommandException extends Exception {
	private static final long serialVersionUID = 1L;

	public TSOCommandException(String message) {
		super(message);
	}
}
