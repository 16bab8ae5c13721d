// Stand-in for com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException (IBM z/OS Explorer): a substitution variable cannot be resolved.
package com.ibm.ftt.services.substitutionvariables;

public class VariableValueNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public VariableValueNotFoundException(String message) {
		super(message);
	}
}
