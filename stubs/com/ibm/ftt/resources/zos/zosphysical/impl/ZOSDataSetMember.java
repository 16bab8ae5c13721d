// Stand-in for com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember (IBM z/OS IDE): a member, the file mvs/DSN/MEMBER.ext; create/setContents write it.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.Member;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

public class ZOSDataSetMember extends ZOSResource implements IZOSDataSetMember {
	private ZOSPartitionedDataSet dataSet;
	private String fileName; // MEMBER.ext, or MEMBER for a handle whose extension is not known yet

	public ZOSDataSetMember(ZOSPartitionedDataSet dataSet, String fileName) {
		super(dataSet.system);
		this.dataSet = dataSet;
		this.fileName = fileName;
	}

	public String getResourceType() {
		return "ZOS_DATASET_MEMBER";
	}

	protected IMVSResource createMvsResource() {
		return new Member(this);
	}

	public String getName() {
		return fileName;
	}

	public String getNameWithoutExtension() {
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? fileName : fileName.substring(0, dot);
	}

	public void setNameWithoutExtension(String name) {
		int dot = fileName.lastIndexOf('.');
		fileName = dot < 0 ? name : name + fileName.substring(dot);
	}

	public String getFullName() {
		return dataSet.getName() + "(" + getNameWithoutExtension() + ")";
	}

	public IZOSPartitionedDataSet getDataset() {
		return dataSet;
	}

	public void setDataset(IZOSPartitionedDataSet dataSet) {
		this.dataSet = (ZOSPartitionedDataSet) dataSet;
	}

	// a member is migrated, offline and formatted as its data set
	public boolean isMigrated() {
		return getParent().isMigrated();
	}

	public boolean isOfflineVolume() {
		return getParent().isOfflineVolume();
	}

	public IDataSetCharacteristics getCharacteristics() {
		return getParent().getCharacteristics();
	}

	public IZOSPartitionedDataSet getParent() {
		return dataSet;
	}

	protected IPath getRelativePath() {
		return new Path(dataSet.getName()).append(getHostFile().getName());
	}

	// the host file; a handle without extension takes the file of that name, or the extension of the other members,
	// or in an empty data set the one its last qualifier maps to (as the IDE's default mapping: *.JCL -> jcl ...)
	public File getHostFile() {
		File folder = dataSet.getHostFile();
		if (fileName.indexOf('.') < 0) {
			ZOSDataSetMember existing = (ZOSDataSetMember) dataSet.findMember(fileName);
			if (existing != null) {
				return new File(folder, existing.fileName);
			}
			for (Object other : dataSet.members()) {
				String otherName = ((ZOSDataSetMember) other).fileName;
				if (otherName.indexOf('.') >= 0) {
					return new File(folder, fileName + otherName.substring(otherName.lastIndexOf('.')));
				}
			}
			String mapped = java.util.Map.of("COBOL", "cbl", "CBL", "cbl", "COB", "cob", "PLI", "pli", "ASM", "asm", "C", "c", "CPP", "cpp",
					"JCL", "jcl", "CNTL", "jcl").get(dataSet.getName().substring(dataSet.getName().lastIndexOf('.') + 1));
			if (mapped != null) {
				return new File(folder, fileName + "." + mapped);
			}
		}
		return new File(folder, fileName);
	}

	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws IOException {
		File file = getHostFile();
		if (file.exists() && !force) {
			throw new IOException(getFullName() + " already exists");
		}
		write(source, file);
	}

	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws IOException {
		File file = getHostFile();
		if (!file.exists()) {
			throw new IOException(getFullName() + " does not exist");
		}
		write(source, file);
	}

	private void write(InputStream source, File file) throws IOException {
		if (!dataSet.getHostFile().isDirectory()) {
			throw new IOException(dataSet.getName() + " does not exist");
		}
		try (InputStream in = source) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		fileName = file.getName();
	}
}
