// Stand-in for com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet (IBM z/OS IDE): a data set with its attributes.
package com.ibm.ftt.resources.zos.zosphysical;

public interface IZOSDataSet extends IZOSResource {
	boolean isMigrated();

	boolean isOfflineVolume();

	IDataSetCharacteristics getCharacteristics();
}
