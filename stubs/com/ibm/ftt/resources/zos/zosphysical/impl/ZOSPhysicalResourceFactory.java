// Stand-in for the z/OS physical resource factory (IBM z/OS IDE): gives handles on members that may not exist yet.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

public class ZOSPhysicalResourceFactory implements IPhysicalResourceFactory {
	public IPhysicalResource getPhysicalResource(Object parent, Class<?> type, String name) {
		if (type == IZOSDataSetMember.class && parent instanceof ZOSPartitionedDataSet) {
			return new ZOSDataSetMember((ZOSPartitionedDataSet) parent, name);
		}
		throw new IllegalArgumentException("no " + type.getSimpleName() + " under " + parent);
	}
}
