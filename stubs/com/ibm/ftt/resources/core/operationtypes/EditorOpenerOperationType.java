// Stand-in for com.ibm.ftt.resources.core.operationtypes.EditorOpenerOperationType (IBM z/OS IDE): an editor opening (editor ID and kind) that file validators check.
package com.ibm.ftt.resources.core.operationtypes;

public class EditorOpenerOperationType implements IOperationTypeIdentifier {
	public enum Operation {
		OPEN, OPEN_WITH, BROWSE
	}

	private final String editorId;
	private final Operation operation;

	private EditorOpenerOperationType(String editorId, Operation operation) {
		this.editorId = editorId;
		this.operation = operation;
	}

	public static EditorOpenerOperationType getInstance(String editorId, Operation operation) {
		return new EditorOpenerOperationType(editorId, operation);
	}

	@Override
	public String toString() {
		return operation + " with " + editorId;
	}
}
