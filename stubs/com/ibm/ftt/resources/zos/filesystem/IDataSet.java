// Stand-in for com.ibm.ftt.resources.zos.filesystem.IDataSet (IBM z/OS IDE): an MVS data set with its block size.
package com.ibm.ftt.resources.zos.filesystem;

public interface IDataSet extends IMVSResource {
	String getBlksize();
}
