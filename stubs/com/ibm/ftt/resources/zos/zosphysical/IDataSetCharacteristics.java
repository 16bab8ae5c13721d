// Stand-in for com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics (IBM z/OS IDE): record format and record length.
package com.ibm.ftt.resources.zos.zosphysical;

public interface IDataSetCharacteristics {
	RecordFormat getRecordFormat();

	int getRecordLength();
}
