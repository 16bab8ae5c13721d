// Stand-in for com.ibm.ftt.resources.core.ResourcesCorePlugin (IBM z/OS IDE): gives the logical project registry and the physical resource factories.
package com.ibm.ftt.resources.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPhysicalResourceFactory;

public class ResourcesCorePlugin {
	// the z/OS Projects view would refresh the resource's icon; this host has no views: it keeps the resources refreshed
	private static final List<Object> ICON_CHANGES = Collections.synchronizedList(new ArrayList<>());
	private static final IAbstractProjectRegistry REGISTRY = ICON_CHANGES::add;
	private static IPhysicalResourceFactory zosFactory;

	public static IAbstractProjectRegistry getLogicalProjectRegistry() {
		return REGISTRY;
	}

	// host part: the resources whose icons the views refreshed, oldest first
	public static List<Object> getIconChanges() {
		return new ArrayList<>(ICON_CHANGES);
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
