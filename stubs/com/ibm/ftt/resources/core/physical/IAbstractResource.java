// Stand-in for com.ibm.ftt.resources.core.physical.IAbstractResource (IBM z/OS IDE): any resource, logical (in a project) or physical.
package com.ibm.ftt.resources.core.physical;

public interface IAbstractResource {
	boolean isLogical();

	String getResourceType();
}
