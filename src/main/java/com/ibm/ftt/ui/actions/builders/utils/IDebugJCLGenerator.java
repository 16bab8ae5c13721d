package com.ibm.ftt.ui.actions.builders.utils;

import com.ibm.ftt.resources.core.physical.IAbstractResource;

import java.io.BufferedWriter;

/**
 * Contract for writing debug options into generated JCL and for supplying the TEST parameter for a
 * resource and compiler type.
 */
public interface IDebugJCLGenerator {

	/**
	 * Writes the debug options for the resource to the JCL writer.
	 */
	public boolean writeDebugOptions(BufferedWriter writer, IAbstractResource curResource, String parameter);

	/**
	 * Returns the TEST parameter for the resource and compiler type.
	 */
	public String getTestParm(IAbstractResource curResource, String compilerType);

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2016 " + 
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication " + 
	"or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

	 
}
