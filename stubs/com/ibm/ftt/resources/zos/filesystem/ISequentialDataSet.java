// Stand-in for com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet (IBM z/OS IDE): an MVS sequential data set.
package com.ibm.ftt.resources.zos.filesystem;

public interface ISequentialDataSet extends IDataSet {
}
