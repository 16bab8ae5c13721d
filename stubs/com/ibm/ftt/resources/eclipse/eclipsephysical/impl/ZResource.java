// Stand-in for com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource (IBM z/OS IDE): a workspace resource wrapped as a resource of a local z/OS project.
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public abstract class ZResource implements IPhysicalResource, IAdaptable {
	private final IResource referent;

	protected ZResource(IResource referent) {
		this.referent = referent;
	}

	public Object getReferent() {
		return referent;
	}

	public boolean isLogical() {
		return true;
	}

	// local: on no remote system
	public IOSImage getSystem() {
		return null;
	}

	public String getName() {
		return referent.getName();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((ZResource) o).referent.equals(referent);
	}

	@Override
	public int hashCode() {
		return referent.hashCode();
	}
}
