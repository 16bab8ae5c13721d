// Stand-in for com.ibm.ftt.ui.views.navigator.PBPlugin (IBM z/OS Explorer): the navigator plug-in's id.
package com.ibm.ftt.ui.views.navigator;

public class PBPlugin {
	public static final String PB_ID = "com.ibm.ftt.ui.views.navigator";
}
