// Stand-in for com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet (IBM z/OS IDE): a sequential data set.
package com.ibm.ftt.resources.zos.zosphysical;

public interface IZOSSequentialDataSet extends IZOSDataSet {
}
