// Stand-in for com.ibm.ftt.resources.zos.util.LockManager (IBM z/OS IDE): the client's lock table of members and data sets, plus the host's locks of mvs/locks.properties.
package com.ibm.ftt.resources.zos.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class LockManager implements ILockingConstants {
	public static final LockManager INSTANCE = new LockManager();

	// key: "SYSTEM:DSN(MEMBER)" in upper case (or a local file's path), value: the owner object
	private final Map<String, Object> owners = new HashMap<>();

	public static String getLockedResourceErrorMessage(String resourceName) {
		return NLS.bind(ZOSResourcesResources.LOCKED_RESOURCE_MESSAGE, resourceName);
	}

	public int lock(Object owner, IFile file, boolean prompt) throws LockException {
		ZOSResource resource = PBSystemIFileProperties.getZOSResource(file);
		return resource != null ? lock(owner, resource) : lockKey(owner, file.getFullPath().toString(), null);
	}

	public int lock(Object owner, IPhysicalResource resource) throws LockException {
		return lockKey(owner, key(resource), (ZOSResource) resource);
	}

	// a member that may not exist yet
	public int lock(Object owner, IPhysicalResource parent, String memberName) throws LockException {
		return lock(owner, memberOf(parent, memberName));
	}

	private synchronized int lockKey(Object owner, String key, ZOSResource resource) throws LockException {
		if (resource != null) {
			ZOSDataSet dataSet = resource instanceof ZOSDataSetMember
					? (ZOSDataSet) ((ZOSDataSetMember) resource).getDataset() : (ZOSDataSet) resource;
			if (!dataSet.exists()) {
				throw new LockException(dataSet.getName() + " was not found on " + dataSet.getSystem().getName(), null);
			}
			if (hostLockOwner(resource) != null) {
				return LOCKED_BY_OTHER;
			}
		}
		Object holder = owners.get(key);
		if (holder == null) {
			owners.put(key, owner);
			return LOCK_OBTAINED;
		}
		return holder == owner ? LOCK_ALREADY_HELD : LOCKED_BY_OTHER;
	}

	// the user who holds the file's resource, or null when it is not locked
	public synchronized String getLockOwner(IFile file) {
		ZOSResource resource = PBSystemIFileProperties.getZOSResource(file);
		if (resource == null) {
			return null;
		}
		String hostOwner = hostLockOwner(resource);
		if (hostOwner != null) {
			return hostOwner;
		}
		return owners.containsKey(key(resource)) ? ((ZOSSystemImage) resource.getSystem()).getUserId() : null;
	}

	public void unlock(Object owner, IFile file) {
		ZOSResource resource = PBSystemIFileProperties.getZOSResource(file);
		unlockKey(owner, resource != null ? key(resource) : file.getFullPath().toString());
	}

	public void unlock(Object owner, IPhysicalResource resource) {
		unlockKey(owner, key(resource));
	}

	public void unlock(Object owner, IPhysicalResource parent, String memberName) {
		unlock(owner, memberOf(parent, memberName));
	}

	private synchronized void unlockKey(Object owner, String key) {
		if (owners.get(key) == owner) {
			owners.remove(key);
		}
	}

	// hands the lock of the owner over to the editor part, which gives it back when it closes
	public synchronized void setLockPart(String remotePath, Object owner, IEditorPart part) {
		if (remotePath == null || owners.get(key(remotePath)) != owner) {
			return;
		}
		String key = key(remotePath);
		owners.put(key, part);
		Object control = part.getAdapter(Control.class);
		if (control instanceof Control) {
			((Control) control).addDisposeListener(e -> unlockKey(part, key));
		}
	}

	// a lock the host holds for another user
	private static String hostLockOwner(ZOSResource resource) {
		ZOSSystemImage system = (ZOSSystemImage) resource.getSystem();
		String owner = system.getHostLockOwner(resource.getFullName());
		return owner == null || owner.equalsIgnoreCase(system.getUserId()) ? null : owner;
	}

	private static ZOSResource memberOf(IPhysicalResource parent, String memberName) {
		return new ZOSDataSetMember((ZOSPartitionedDataSet) parent, memberName);
	}

	private static String key(Object resource) {
		return resource.toString().toUpperCase();
	}
}
