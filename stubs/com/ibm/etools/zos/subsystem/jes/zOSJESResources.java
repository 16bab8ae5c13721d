// Stand-in for com.ibm.etools.zos.subsystem.jes.zOSJESResources (IBM z/OS IDE): the JES plug-in's texts.
package com.ibm.etools.zos.subsystem.jes;

public class zOSJESResources {
	public static String JobOutput_FileExtension = ".jesout";
}
