// Stand-in for com.ibm.ftt.resources.core.physical.IOSImage (IBM z/OS IDE): a connected system.
package com.ibm.ftt.resources.core.physical;

public interface IOSImage {
	String getName();

	Object getSystemImplementation();
}
