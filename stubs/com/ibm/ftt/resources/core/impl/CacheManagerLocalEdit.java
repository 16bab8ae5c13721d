// Stand-in for com.ibm.ftt.resources.core.impl.CacheManagerLocalEdit (IBM z/OS IDE): where local-edit cache copies live, in the temp project under a folder per user of the cache.
package com.ibm.ftt.resources.core.impl;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class CacheManagerLocalEdit {
	public static IFile getFile(String cacheName, IPath path) {
		return CacheManager.getProject().getFile(new Path(cacheName).append(path));
	}
}
