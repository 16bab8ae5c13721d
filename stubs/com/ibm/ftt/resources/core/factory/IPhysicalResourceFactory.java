// Stand-in for com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory (IBM z/OS IDE): makes handles on physical resources.
package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IPhysicalResourceFactory {
	IPhysicalResource getPhysicalResource(Object parent, Class<?> type, String name);
}
