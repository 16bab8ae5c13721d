// Stand-in for com.ibm.ftt.resources.zos.filesystem.IVsamDataSet (IBM z/OS IDE): a VSAM data set (a host folder has none).
package com.ibm.ftt.resources.zos.filesystem;

public interface IVsamDataSet extends IDataSet {
}
