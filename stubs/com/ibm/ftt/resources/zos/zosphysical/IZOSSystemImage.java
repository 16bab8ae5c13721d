// Stand-in for com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage (IBM z/OS IDE): a connected z/OS system.
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IOSImage;

public interface IZOSSystemImage extends IOSImage {
	IZOSCatalog getRoot();

	String getName();
}
