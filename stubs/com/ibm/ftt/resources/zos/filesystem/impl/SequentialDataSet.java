// Stand-in for the MVS file-system view of a sequential data set (IBM z/OS IDE).
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;

public class SequentialDataSet extends AbstractMVSResource implements ISequentialDataSet {
	public SequentialDataSet(ZOSDataSet dataSet) {
		super(dataSet);
	}

	protected ZOSDataSet getDataSet() {
		return (ZOSDataSet) zosResource;
	}
}
