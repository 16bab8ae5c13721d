// Stand-in for com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSet (IBM z/OS IDE): a sequential data set, the plain file mvs/DSN.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.SequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;

public class ZOSSequentialDataSet extends ZOSDataSet implements IZOSSequentialDataSet {
	public ZOSSequentialDataSet(ZOSSystemImage system, String dataSetName) {
		super(system, dataSetName);
	}

	public String getResourceType() {
		return "ZOS_SEQUENTIAL_DATASET";
	}

	protected IMVSResource createMvsResource() {
		return new SequentialDataSet(this);
	}
}
