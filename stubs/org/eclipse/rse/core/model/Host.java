// Stand-in for org.eclipse.rse.core.model.Host (RSE): a connection of the Remote Systems view, named after its system.
package org.eclipse.rse.core.model;

public class Host implements IHost {
	private final String aliasName;

	public Host(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getAliasName() {
		return aliasName;
	}

	public boolean equals(Object o) {
		return o instanceof Host && ((Host) o).aliasName.equals(aliasName);
	}

	public int hashCode() {
		return aliasName.hashCode();
	}

	public String toString() {
		return aliasName;
	}
}
