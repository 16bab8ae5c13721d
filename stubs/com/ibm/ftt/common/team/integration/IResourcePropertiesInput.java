// Stand-in for com.ibm.ftt.common.team.integration.IResourcePropertiesInput (IBM z/OS IDE): the property values that apply to a resource.
package com.ibm.ftt.common.team.integration;

public interface IResourcePropertiesInput {
	String getProperty(String key);
}
