// Stand-in for org.eclipse.rse.core.model.IHost (RSE): a connection, known by its alias name.
package org.eclipse.rse.core.model;

public interface IHost {
	String getAliasName();
}
