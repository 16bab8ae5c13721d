// Stand-in for com.ibm.ftt.properties.IPropertyGroup (IBM z/OS IDE): a named set of build properties; an unset key reads as "".
package com.ibm.ftt.properties;

public interface IPropertyGroup {
	String getName();

	String getProperty(String key);

	// added by area D (property group editor inputs): every property of the group
	java.util.Properties getProperties();
}
