// Stand-in for com.ibm.ftt.ui.properties.PropertyUIResources (IBM z/OS Explorer): property group messages ({0} resource name).
package com.ibm.ftt.ui.properties;

public class PropertyUIResources {
	public static String MissingPropertyGroupTitle = "Missing Property Group";
	public static String NoPropertyGroupAssociated_DuringOpenFiles_Message = "No property group is associated with {0}. Syntax checking and builds use the settings of a property group.";
}
