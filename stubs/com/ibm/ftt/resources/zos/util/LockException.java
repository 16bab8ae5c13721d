// Stand-in for com.ibm.ftt.resources.zos.util.LockException (IBM z/OS IDE): a lock could not be asked for.
package com.ibm.ftt.resources.zos.util;

public class LockException extends Exception {
	private static final long serialVersionUID = 1L;
	private final String lockOwner;

	public LockException(String message, String lockOwner) {
		super(message);
		this.lockOwner = lockOwner;
	}

	public String getLockOwner() {
		return lockOwner;
	}
}
