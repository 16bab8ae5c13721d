// Stand-in for com.ibm.ftt.resources.core.CoreResourcesResources (IBM z/OS IDE): the resources plug-in's messages, in English.
package com.ibm.ftt.resources.core;

public class CoreResourcesResources {
	public static String JCLGENMessage_JCLGeneratedErrorTitle = "JCL Generation Error";
	public static String JCLGENError_datasetMigrated = "Data set {0} is migrated. Recall it before generating JCL into it.";
	public static String JCLGENError_JCLGeneratedTitle = "JCL Generation Error";
	public static String PBJCLGenAction_alreadyExists = "Member Already Exists";
	public static String PBJCLGenAction_questionOverride = "The JCL member already exists. Do you want to replace it?";
	public static String PBJCLGenAction_doesnotExistTitle = "Data Set Not Found";
	public static String PBJCLGenAction_dataSetdoesnotExistMessage = "The data set for the generated JCL does not exist or is not a partitioned data set.";
	public static String Open_Link_Message = "Open the output of job <a>{0}</a>, or the property group <a>{1}</a> that was used.";

	private CoreResourcesResources() {
	}
}
