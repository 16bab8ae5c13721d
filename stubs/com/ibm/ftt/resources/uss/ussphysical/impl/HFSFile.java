// Stand-in for com.ibm.ftt.resources.uss.ussphysical.impl.HFSFile (IBM z/OS IDE): a z/OS UNIX file, kept in <host>/uss/<path>.
package com.ibm.ftt.resources.uss.ussphysical.impl;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

public class HFSFile implements IHFSFile {
	private final IUSSSystem system;
	private final IPath path;

	public HFSFile(IUSSSystem system, String absolutePath) {
		this.system = system;
		this.path = new Path(absolutePath).makeAbsolute();
	}

	public boolean isLogical() {
		return false;
	}

	public String getResourceType() {
		return "HFS_FILE";
	}

	public IOSImage getSystem() {
		return system;
	}

	public String getName() {
		return path.lastSegment();
	}

	public IPath getFullPath() {
		return path;
	}

	public boolean equals(Object o) {
		return o instanceof HFSFile && ((HFSFile) o).system.equals(system) && ((HFSFile) o).path.equals(path);
	}

	public int hashCode() {
		return system.hashCode() * 31 + path.hashCode();
	}

	public String toString() {
		return system.getName() + ":" + path;
	}
}
