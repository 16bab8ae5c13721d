// Stand-in for com.ibm.ftt.resources.core.physical.IPhysicalResource (IBM z/OS IDE): a resource on a system (or the local one).
package com.ibm.ftt.resources.core.physical;

public interface IPhysicalResource extends IAbstractResource {
	IOSImage getSystem();

	String getName();
}
