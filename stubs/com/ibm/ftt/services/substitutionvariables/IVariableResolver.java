// Stand-in for the resolver type of IBM z/OS Explorer's substitution variable registry: the value of a variable for a resource.
package com.ibm.ftt.services.substitutionvariables;

public interface IVariableResolver {
	String getVariableValue(Object resource, String key) throws VariableValueNotFoundException;
}
