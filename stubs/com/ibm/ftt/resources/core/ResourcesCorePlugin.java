// Stand-in for com.ibm.ftt.resources.core.ResourcesCorePlugin (IBM z/OS IDE): gives the logical project registry and the physical resource factories.
package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPhysicalResourceFactory;

public class ResourcesCorePlugin {
	// the z/OS Projects view would refresh the resource's icon; this host has no views
	private static final IAbstractProjectRegistry REGISTRY = resource -> {
	};
	private static IPhysicalResourceFactory zosFactory;

	public static IAbstractProjectRegistry getLogicalProjectRegistry() {
		return REGISTRY;
	}

	public static synchronized IPhysicalResourceFactory getPhysicalResourceFactory(String id) {
		if (!"zos".equals(id)) {
			return null;
		}
		if (zosFactory == null) {
			zosFactory = new ZOSPhysicalResourceFactory();
		}
		return zosFactory;
	}
}
