// Stand-in for org.eclipse.core.filesystem.EFS (Eclipse Platform): file stores for file: URIs, read from java.io.File.
package org.eclipse.core.filesystem;

import java.io.File;
import java.net.URI;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class EFS {
	private EFS() {
	}

	public static IFileStore getStore(URI uri) throws CoreException {
		if (!"file".equals(uri.getScheme())) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.filesystem", "No file system is defined for scheme: " + uri.getScheme()));
		}
		File file = new File(uri);
		// Each getLength reads the disk, where Eclipse's file info is a snapshot taken by
		// fetchInfo.
		return () -> file::length;
	}
}
