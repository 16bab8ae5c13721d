// Stand-in for com.ibm.ftt.resources.core.physical.IMVSFileMapping (IBM z/OS IDE): how a data set's contents are transferred.
package com.ibm.ftt.resources.core.physical;

public interface IMVSFileMapping {
	enum TransferMode {
		TEXT, BINARY
	}

	void setTransferMode(TransferMode mode);
}
