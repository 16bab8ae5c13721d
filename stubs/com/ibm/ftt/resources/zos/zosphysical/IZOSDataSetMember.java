// Stand-in for com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember (IBM z/OS IDE): a member of a PDS, a file MEMBER.ext on the host.
package com.ibm.ftt.resources.zos.zosphysical;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IZOSDataSetMember extends IZOSDataSet {
	IZOSPartitionedDataSet getDataset();

	void setDataset(IZOSPartitionedDataSet dataSet);

	String getNameWithoutExtension();

	void setNameWithoutExtension(String name);

	IZOSPartitionedDataSet getParent();

	void create(InputStream source, boolean force, IProgressMonitor monitor) throws IOException;

	void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws IOException;
}
