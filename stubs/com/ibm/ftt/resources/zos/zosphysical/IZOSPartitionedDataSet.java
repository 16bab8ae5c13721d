// Stand-in for com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet (IBM z/OS IDE): a PDS, a folder of members.
package com.ibm.ftt.resources.zos.zosphysical;

import org.eclipse.core.runtime.IAdaptable;

import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourcePublisher;

public interface IZOSPartitionedDataSet extends IZOSDataSet {
	IAdaptable[] members();

	IZOSDataSetMember findMember(String name);

	ZOSResourcePublisher getResourcePublisher();
}
