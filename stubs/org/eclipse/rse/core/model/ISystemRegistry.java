// Stand-in for org.eclipse.rse.core.model.ISystemRegistry (RSE): the connections and the names of their subsystems.
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.subsystems.ISubSystem;

public interface ISystemRegistry {
	IHost[] getHosts();

	String getAbsoluteNameForSubSystem(ISubSystem subsystem);
}
