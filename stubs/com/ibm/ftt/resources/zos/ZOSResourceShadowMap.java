// Stand-in for com.ibm.ftt.resources.zos.ZOSResourceShadowMap (IBM z/OS IDE): the shadow files of z/OS resources shared in a team repository.
package com.ibm.ftt.resources.zos;

import java.util.HashMap;
import java.util.Map;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

public class ZOSResourceShadowMap {
	public static final ZOSResourceShadowMap INSTANCE = new ZOSResourceShadowMap();

	private final Map<IZOSResource, Object[]> shadows = new HashMap<>();

	public synchronized boolean isShared(IZOSResource resource) {
		return resource != null && shadows.containsKey(resource);
	}

	public synchronized Object get(IZOSResource resource) {
		Object[] entry = shadows.get(resource);
		return entry == null ? null : entry[0];
	}

	public synchronized String getRepositoryId(IZOSResource resource) {
		Object[] entry = shadows.get(resource);
		return entry == null ? null : (String) entry[1];
	}

	public synchronized void remove(IZOSResource resource) {
		shadows.remove(resource);
	}

	public synchronized void put(IZOSResource resource, Object shadowFile, String repositoryId, boolean listen) {
		shadows.put(resource, new Object[] { shadowFile, repositoryId });
	}
}
