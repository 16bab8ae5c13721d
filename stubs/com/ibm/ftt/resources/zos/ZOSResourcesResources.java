// Stand-in for com.ibm.ftt.resources.zos.ZOSResourcesResources (IBM z/OS IDE): the plug-in's messages.
package com.ibm.ftt.resources.zos;

public class ZOSResourcesResources {
	public static String FILE_OPEN_WARNING_TITLE = "Open File";
	public static String LOCAL_FILE_OPEN_WARNING_MESSAGE = "The file {0} is {1} KB. Opening a large file can take a long time. Do you want to continue?";
	public static String FILE_OPEN_WARNING_MESSAGE = "The file {0} is {1} KB. Opening a large file can take a long time. Do you want to open it anyway, or use the data editor?";
	public static String FILE_OPEN_WARNING_MESSAGE_EXTERNAL = "The file {0} is {1} KB. Opening a large file can take a long time. Do you want to open it anyway, or use an external editor?";
	public static String FILE_OPEN_LINES_WARNING_MESSAGE = "The file {0} has lines of 256 characters or more, which this editor cannot show in full. Do you want to open it anyway, or use the data editor?";
	public static String FILE_OPEN_LINES_WARNING_MESSAGE_EXTERNAL = "The file {0} has lines of 256 characters or more, which this editor cannot show in full. Do you want to open it anyway, or use an external editor?";
	public static String FILE_OPEN_CONTINUE_BUTTON = "Continue";
	public static String FILE_OPEN_USE_DATA_EDITOR_BUTTON = "Use Data Editor";
	public static String FILE_OPEN_USE_EXTERNAL_EDITOR_BUTTON = "Use External Editor";
	public static String LOCKED_RESOURCE_MESSAGE = "{0} is locked by another user or another editor and cannot be changed now.";
}
