// Stand-in for the MVS file-system view of a PDS member (IBM z/OS IDE).
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;

public class Member extends AbstractMVSResource {
	public Member(ZOSDataSetMember member) {
		super(member);
	}

	protected ZOSDataSet getDataSet() {
		return (ZOSDataSet) ((ZOSDataSetMember) zosResource).getDataset();
	}
}
