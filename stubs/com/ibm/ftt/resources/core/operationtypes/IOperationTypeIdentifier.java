// Stand-in for com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier (IBM z/OS IDE): names the operation a validator or handler deals with.
package com.ibm.ftt.resources.core.operationtypes;

public interface IOperationTypeIdentifier {
}
