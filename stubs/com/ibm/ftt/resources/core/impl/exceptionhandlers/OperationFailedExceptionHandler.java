// Stand-in for com.ibm.ftt.resources.core.impl.exceptionhandlers.OperationFailedExceptionHandler (IBM z/OS IDE): no handler is installed, so every exception is handed back as an OperationFailedException.
package com.ibm.ftt.resources.core.impl.exceptionhandlers;

import org.eclipse.core.runtime.IStatus;

import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public class OperationFailedExceptionHandler {
	private static final OperationFailedExceptionHandler INSTANCE = new OperationFailedExceptionHandler();

	public static OperationFailedExceptionHandler getInstance() {
		return INSTANCE;
	}

	public void run(IOperationTypeIdentifier operationType, Throwable e) throws OperationFailedException {
		throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.core", IStatus.ERROR, e);
	}
}
