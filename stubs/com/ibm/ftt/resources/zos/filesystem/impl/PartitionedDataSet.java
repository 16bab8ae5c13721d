// Stand-in for the MVS file-system view of a partitioned data set (IBM z/OS IDE).
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;

public class PartitionedDataSet extends AbstractMVSResource implements IDataSet {
	public PartitionedDataSet(ZOSDataSet dataSet) {
		super(dataSet);
	}

	protected ZOSDataSet getDataSet() {
		return (ZOSDataSet) zosResource;
	}
}
