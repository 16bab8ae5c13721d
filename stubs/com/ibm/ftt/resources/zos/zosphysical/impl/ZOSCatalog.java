// Stand-in for com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog (IBM z/OS IDE): the data sets of the host folder's mvs/.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;

public class ZOSCatalog implements IZOSCatalog {
	private final ZOSSystemImage system;

	ZOSCatalog(ZOSSystemImage system) {
		this.system = system;
	}

	public IAdaptable[] members() {
		// Folders become partitioned data sets and plain files sequential ones here, while on z/OS
		// the data set organization attribute decides this.
		File[] files = system.getMvsFolder().listFiles(f -> !f.getName().endsWith(".properties"));
		if (files == null) {
			return new IAdaptable[0];
		}
		Arrays.sort(files);
		List<IAdaptable> dataSets = new ArrayList<>();
		for (File f : files) {
			dataSets.add(f.isDirectory() ? new ZOSPartitionedDataSet(system, f.getName())
					: new ZOSSequentialDataSet(system, f.getName()));
		}
		return dataSets.toArray(new IAdaptable[0]);
	}

	// the data set of that name (any case), or null
	public IZOSDataSet findMember(String dataSetName) {
		for (IAdaptable dataSet : members()) {
			if (((IZOSDataSet) dataSet).getName().equalsIgnoreCase(dataSetName.trim())) {
				return (IZOSDataSet) dataSet;
			}
		}
		return null;
	}
}
