// Stand-in for com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType (IBM z/OS IDE): base of the operation types exception handlers are chosen by.
package com.ibm.ftt.resources.core.operationtypes;

public class ExceptionHandlerOperationType implements IOperationTypeIdentifier {
	protected ExceptionHandlerOperationType() {
	}
}
