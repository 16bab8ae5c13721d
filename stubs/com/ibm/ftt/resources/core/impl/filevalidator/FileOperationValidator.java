// Stand-in for com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator (IBM z/OS IDE): no file validator is installed in this host, so every operation is allowed.
package com.ibm.ftt.resources.core.impl.filevalidator;

import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;

public class FileOperationValidator {
	private static final FileOperationValidator INSTANCE = new FileOperationValidator();

	public static FileOperationValidator getInstance() {
		return INSTANCE;
	}

	public boolean checkOperationWithExceptionHandling(IOperationTypeIdentifier operationType, FileOperation operation, Object target)
			throws InvalidOperationException {
		return true;
	}
}
