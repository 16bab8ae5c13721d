// Stand-in for com.ibm.ftt.resources.uss.ussphysical.IHFSResource (IBM z/OS IDE): a resource of the z/OS UNIX file system.
package com.ibm.ftt.resources.uss.ussphysical;

import org.eclipse.core.runtime.IPath;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IHFSResource extends IPhysicalResource {
	IPath getFullPath();
}
