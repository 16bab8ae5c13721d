// Stand-in for org.eclipse.rse.core.subsystems.ISubSystem (RSE): a subsystem of a connection (its host, connected or not).
package org.eclipse.rse.core.subsystems;

import org.eclipse.rse.core.model.IHost;

public interface ISubSystem {
	boolean isConnected();

	IHost getHost();

	String getConfigurationId();
}
