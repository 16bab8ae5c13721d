// Stand-in for com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem (IBM z/OS IDE): the MVS file system of a system, behind its RSE subsystem.
package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.rse.core.subsystems.ISubSystem;

public interface IMVSFileSystem {
	ISubSystem getSubSystem();
}
