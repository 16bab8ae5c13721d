// Stand-in for com.ibm.ftt.resources.core.filevalidator.FileOperation (IBM z/OS IDE): the operation a file validator checks.
package com.ibm.ftt.resources.core.filevalidator;

public enum FileOperation {
	READ, WRITE
}
