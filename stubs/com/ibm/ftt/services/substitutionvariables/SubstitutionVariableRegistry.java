// Stand-in for com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry (IBM z/OS Explorer): variables are read from the resource's property group.
package com.ibm.ftt.services.substitutionvariables;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

public class SubstitutionVariableRegistry {
	private static final SubstitutionVariableRegistry REGISTRY = new SubstitutionVariableRegistry();

	public static SubstitutionVariableRegistry getRegistry() {
		return REGISTRY;
	}

	private SubstitutionVariableRegistry() {
	}

	// A resolver for the variable: its value is the property `variable` of the resource's property group (null when unset or no group).
	public IVariableResolver getVariableResolverClass(String variable) {
		return (resource, key) -> {
			if (resource == null)
				throw new VariableValueNotFoundException("No resource to resolve " + key + " for");
			IPropertyGroup group = PropertyGroupUtilities.getPropertyGroup(resource);
			String value = group == null ? null : group.getProperty(variable);
			return value == null || value.isEmpty() ? null : value;
		};
	}
}
