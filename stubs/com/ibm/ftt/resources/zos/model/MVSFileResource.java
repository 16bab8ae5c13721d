// Stand-in for com.ibm.ftt.resources.zos.model.MVSFileResource (IBM z/OS IDE): a data set or member as the Remote Systems view shows it.
package com.ibm.ftt.resources.zos.model;

import org.eclipse.rse.core.subsystems.ISubSystem;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

public class MVSFileResource {
	private final ISubSystem subSystem;
	private IZOSResource zosResource;
	private String name;

	public MVSFileResource(ISubSystem subSystem) {
		this.subSystem = subSystem;
	}

	public IZOSResource getZOSResource() {
		return zosResource;
	}

	public void setZOSResource(IZOSResource resource, boolean refresh) {
		zosResource = resource;
	}

	public String getName() {
		return name != null ? name : zosResource != null ? zosResource.getName() : null;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return zosResource != null ? zosResource.toString() : String.valueOf(name);
	}
}
