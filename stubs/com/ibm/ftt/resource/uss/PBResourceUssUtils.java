// Stand-in for com.ibm.ftt.resource.uss.PBResourceUssUtils (IBM z/OS IDE): finds z/OS UNIX files on the host and copies them into the temp project.
package com.ibm.ftt.resource.uss;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

public class PBResourceUssUtils {
	public static IOSImage getSystem(IHFSResource resource) {
		return resource.getSystem();
	}

	// the RSE remote file at path, or null when the host has no such file
	public static Object findResource(IUSSSystem system, IPath path) {
		RemoteFile remote = new RemoteFile(system, path.toString());
		return remote.getHostFile().isFile() ? remote : null;
	}

	public static IFile copyToLocal(IHFSFile file, IProgressMonitor monitor) throws RemoteFileException {
		RemoteFile remote = new RemoteFile(file.getSystem(), file.getFullPath().toString());
		return new SystemEditableRemoteFile(remote, null).download();
	}
}
