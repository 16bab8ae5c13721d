// Stand-in for com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet (IBM z/OS IDE): a PDS, the folder mvs/DSN/ whose files are its members.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import java.io.File;
import java.util.Arrays;

import org.eclipse.core.runtime.IAdaptable;

import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

public class ZOSPartitionedDataSet extends ZOSDataSet implements IZOSPartitionedDataSet {
	private static final java.util.Map<ZOSPartitionedDataSet, ZOSResourcePublisher> PUBLISHERS = new java.util.HashMap<>();

	public ZOSPartitionedDataSet(ZOSSystemImage system, String dataSetName) {
		super(system, dataSetName);
	}

	public String getResourceType() {
		return "ZOS_PARTITIONED_DATASET";
	}

	protected IMVSResource createMvsResource() {
		return new PartitionedDataSet(this);
	}

	public IAdaptable[] members() {
		File[] files = getHostFile().listFiles(File::isFile);
		if (files == null) {
			return new IAdaptable[0];
		}
		Arrays.sort(files);
		IAdaptable[] members = new IAdaptable[files.length];
		for (int i = 0; i < files.length; i++) {
			members[i] = new ZOSDataSetMember(this, files[i].getName());
		}
		return members;
	}

	// by member name (with or without extension, any case); null when there is none
	public IZOSDataSetMember findMember(String name) {
		for (IAdaptable member : members()) {
			ZOSDataSetMember m = (ZOSDataSetMember) member;
			if (m.getName().equalsIgnoreCase(name) || m.getNameWithoutExtension().equalsIgnoreCase(name)) {
				return m;
			}
		}
		return null;
	}

	public ZOSResourcePublisher getResourcePublisher() {
		synchronized (PUBLISHERS) {
			return PUBLISHERS.computeIfAbsent(this, ds -> new ZOSResourcePublisher());
		}
	}
}
