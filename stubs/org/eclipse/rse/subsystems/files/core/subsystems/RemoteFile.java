// Stand-in for org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile (RSE): a z/OS UNIX file, kept in <host>/uss/<path>.
package org.eclipse.rse.subsystems.files.core.subsystems;

import java.io.File;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class RemoteFile implements IRemoteFile {
	private final IOSImage system;
	private final String absolutePath;

	public RemoteFile(IOSImage system, String absolutePath) {
		this.system = system;
		// Unlike RSE's RemoteFile, which is abstract, this stub is concrete and keeps its content
		// in a local uss folder under the host's folder.
		this.absolutePath = absolutePath.startsWith("/") ? absolutePath : "/" + absolutePath;
	}

	public IOSImage getSystem() {
		return system;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public String getName() {
		return absolutePath.substring(absolutePath.lastIndexOf('/') + 1);
	}

	public File getHostFile() {
		return new File(new File(((ZOSSystemImage) system).getHostFolder(), "uss"), absolutePath.substring(1));
	}

	public boolean equals(Object o) {
		return o instanceof RemoteFile && ((RemoteFile) o).system.equals(system) && ((RemoteFile) o).absolutePath.equals(absolutePath);
	}

	public int hashCode() {
		return system.hashCode() * 31 + absolutePath.hashCode();
	}

	public String toString() {
		return system.getName() + ":" + absolutePath;
	}
}
