// Stand-in for org.eclipse.core.resources.ResourceAttributes (Eclipse Platform): the read-only flag of a file.
package org.eclipse.core.resources;

public class ResourceAttributes {
	private boolean readOnly;

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
