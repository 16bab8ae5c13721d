// Stand-in for com.ibm.ftt.ui.views.navigator.NavigatorResources (IBM z/OS Explorer): lock messages, {0} file name, {1} lock owner.
package com.ibm.ftt.ui.views.navigator;

public class NavigatorResources {
	public static String PBResourceNavigator_editFileIsLockedTitle = "File Is Locked";
	public static String PBResourceNavigator_errorLockedSequentialSet = "The sequential data set {0} is in use by another user and cannot be opened.";
	public static String PBResourceNavigator_errorLockedSequentialSet_lockOwnerMsg = "The sequential data set {0} is in use by {1} and cannot be opened.";
	public static String PBResourceNavigator_errorLockedSequentialSet_lockOwnerTimeoutMsg = "The sequential data set {0} is in use and cannot be opened. The lock owner was not found in time ({1}).";
	public static String PBResourceNavigator_editSessionInReadOnlyMode = "{0} is locked by another user. It is opened in read-only mode.";
	public static String PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg = "{0} is locked by {1}. It is opened in read-only mode.";
	public static String PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerTimeoutMsg = "{0} is locked and is opened in read-only mode. The lock owner was not found in time ({1}).";
}
