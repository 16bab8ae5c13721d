// Stand-in for com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource (IBM z/OS IDE): copies the host text of a data set or member into its local file.
package com.ibm.ftt.resources.zos.filesystem.impl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public abstract class AbstractMVSResource implements IMVSResource {
	protected final ZOSResource zosResource;
	private final MVSFileMapping mapping = new MVSFileMapping();

	protected AbstractMVSResource(ZOSResource zosResource) {
		this.zosResource = zosResource;
	}

	// the data set that holds the attributes (a member's PDS)
	protected abstract ZOSDataSet getDataSet();

	public ZOSResource getZOSResource() {
		return zosResource;
	}

	public IFile getLocalResource() {
		return zosResource.getLocalFile();
	}

	public IMVSFileSystem getMVSFileSystem() {
		return ((ZOSSystemImage) zosResource.getSystem()).getMVSFileSystem();
	}

	public String getName() {
		return zosResource.getName();
	}

	public String getFullName() {
		return zosResource.getFullName();
	}

	public boolean isBinary() {
		return false;
	}

	public boolean isUndefinedRecord() {
		return "U".equalsIgnoreCase(getDataSet().getAttribute("recfm", "FB"));
	}

	public boolean isMinerSince(String version) {
		return true;
	}

	public String getBlksize() {
		return getDataSet().getAttribute("blksize", "27920");
	}

	public IMVSFileMapping getMVSFileMapping() {
		return mapping;
	}

	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean overwrite)
			throws RemoteFileException, InterruptedException {
		return copyToLocal();
	}

	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean overwrite, boolean binary,
			boolean binaryBrowse, IMVSFileMapping mapping) throws RemoteFileException, InterruptedException {
		return copyToLocal();
	}

	public IFile getFileWithLock(IProgressMonitor monitor, Object editObject, boolean binaryBrowse,
			IMVSFileMapping mapping) throws RemoteFileException, InterruptedException {
		return copyToLocal();
	}

	// attributes are read from the host folder on every call: nothing to refresh
	public void setResourceProperties(boolean refresh, IProgressMonitor monitor) {
	}

	public Long getSize() {
		File file = zosResource.getHostFile();
		return file.isFile() ? Long.valueOf(file.length()) : null;
	}

	public String getHostCp() {
		return "IBM-037";
	}

	public String getLocalCp() {
		return Charset.defaultCharset().name();
	}

	// downloads the host file into the local file of the temp project and records where it came from
	protected IFile copyToLocal() throws RemoteFileException {
		File host = zosResource.getHostFile();
		if (!host.isFile()) {
			throw new RemoteFileException(getFullName() + " does not exist on " + zosResource.getSystem().getName());
		}
		IFile local = getLocalResource();
		try {
			byte[] text = Files.readAllBytes(host.toPath());
			boolean readOnly = local.exists() && local.isReadOnly();
			if (readOnly) {
				local.setReadOnly(false);
			}
			try (InputStream in = new ByteArrayInputStream(text)) {
				if (local.exists()) {
					local.setContents(in, true, false, null);
				} else {
					local.create(in, true, null);
				}
			} finally {
				if (readOnly) {
					local.setReadOnly(true);
				}
			}
		} catch (IOException | CoreException e) {
			throw new RemoteFileException("Could not copy " + getFullName() + ": " + e.getMessage());
		}
		PBSystemIFileProperties properties = new PBSystemIFileProperties(local);
		properties.setMVSResource(this);
		properties.setFullPath(getFullName());
		return local;
	}

	@Override
	public String toString() {
		return zosResource.toString();
	}
}
