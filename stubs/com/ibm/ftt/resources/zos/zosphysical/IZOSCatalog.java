// Stand-in for com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog (IBM z/OS IDE): the catalog of a system's data sets.
package com.ibm.ftt.resources.zos.zosphysical;

import org.eclipse.core.runtime.IAdaptable;

public interface IZOSCatalog {
	IZOSDataSet findMember(String dataSetName);

	IAdaptable[] members();
}
