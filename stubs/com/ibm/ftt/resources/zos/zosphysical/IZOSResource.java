// Stand-in for com.ibm.ftt.resources.zos.zosphysical.IZOSResource (IBM z/OS IDE): a data set, member or catalog of a z/OS system.
package com.ibm.ftt.resources.zos.zosphysical;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IZOSResource extends IPhysicalResource, IAdaptable {
	ZOSResourceIdentifier getResourceIdentifier();

	IPath getFullPath();
}
