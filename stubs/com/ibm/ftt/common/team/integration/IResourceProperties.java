// Stand-in for com.ibm.ftt.common.team.integration.IResourceProperties (IBM z/OS IDE): the properties set on one resource.
package com.ibm.ftt.common.team.integration;

public interface IResourceProperties {
	String getProperty(String key);

	void setProperty(String key, String value);
}
