// Stand-in for com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile (IBM z/OS IDE): a workspace file as a member of a local z/OS project.
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import org.eclipse.core.resources.IFile;

public class ZFile extends ZResource {
	public ZFile(IFile file) {
		super(file);
	}

	public String getResourceType() {
		return "LOCAL_FILE";
	}

	@Override
	public String toString() {
		return "zfile:" + ((IFile) getReferent()).getFullPath();
	}
}
