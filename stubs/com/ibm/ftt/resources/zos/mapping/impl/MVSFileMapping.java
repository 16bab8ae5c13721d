// Stand-in for com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping (IBM z/OS IDE): how a data set is transferred (text or binary).
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

public class MVSFileMapping implements IMVSFileMapping, Cloneable {
	private TransferMode transferMode = TransferMode.TEXT;

	public void setTransferMode(TransferMode mode) {
		transferMode = mode;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
