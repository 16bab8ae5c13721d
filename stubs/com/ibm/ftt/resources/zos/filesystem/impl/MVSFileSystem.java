// Stand-in for the MVS file system and its RSE subsystem (IBM z/OS IDE): connected while the host folder is there.
package com.ibm.ftt.resources.zos.filesystem.impl;

import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class MVSFileSystem implements IMVSFileSystem, ISubSystem {
	private final ZOSSystemImage system;

	public MVSFileSystem(ZOSSystemImage system) {
		this.system = system;
	}

	public ISubSystem getSubSystem() {
		return this;
	}

	public boolean isConnected() {
		return system.getHostFolder().isDirectory();
	}

	public IHost getHost() {
		return new Host(system.getName());
	}

	public String getConfigurationId() {
		return "ibm.zos.mvs.files";
	}

	@Override
	public String toString() {
		return system.getName() + ":mvs";
	}
}
