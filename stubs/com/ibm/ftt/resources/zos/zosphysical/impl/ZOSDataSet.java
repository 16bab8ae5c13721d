// Stand-in for com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet (IBM z/OS IDE): a data set whose attributes come from mvs/attributes.properties.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;

public abstract class ZOSDataSet extends ZOSResource implements IZOSDataSet {
	protected final String dataSetName;

	protected ZOSDataSet(ZOSSystemImage system, String dataSetName) {
		super(system);
		this.dataSetName = dataSetName;
	}

	public String getName() {
		return dataSetName;
	}

	public String getFullName() {
		return dataSetName;
	}

	public File getHostFile() {
		return new File(system.getMvsFolder(), dataSetName);
	}

	protected IPath getRelativePath() {
		return new Path(dataSetName);
	}

	public String getAttribute(String key, String defaultValue) {
		return system.getAttribute(dataSetName, key, defaultValue);
	}

	public boolean isMigrated() {
		return Boolean.parseBoolean(getAttribute("migrated", "false"));
	}

	public boolean isOfflineVolume() {
		return Boolean.parseBoolean(getAttribute("offline", "false"));
	}

	public IDataSetCharacteristics getCharacteristics() {
		// Missing attributes give FB and 80 here, and migrated or offline default to false, while
		// on z/OS these come from the data set's own attributes on the host.
		RecordFormat recfm = RecordFormat.get(getAttribute("recfm", "FB"));
		int lrecl = Integer.parseInt(getAttribute("lrecl", "80"));
		return new IDataSetCharacteristics() {
			public RecordFormat getRecordFormat() {
				return recfm;
			}

			public int getRecordLength() {
				return lrecl;
			}
		};
	}
}
