// Stand-in for org.eclipse.rse.core.RSECorePlugin (RSE): gives the system registry, whose hosts are the connected z/OS systems.
package org.eclipse.rse.core;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;

import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class RSECorePlugin {
	private static final RSECorePlugin INSTANCE = new RSECorePlugin();
	private static final String PROFILE = "Local";

	private final ISystemRegistry registry = new ISystemRegistry() {
		public IHost[] getHosts() {
			ZOSSystemImage[] systems = ZOSSystemImage.getSystems();
			IHost[] hosts = new IHost[systems.length];
			for (int i = 0; i < systems.length; i++)
				hosts[i] = ((ISubSystem) systems[i].getSystemImplementation()).getHost();
			return hosts;
		}

		// "<profile>.<connection>:<subsystem configuration id>", as RSE names a subsystem
		public String getAbsoluteNameForSubSystem(ISubSystem subsystem) {
			// The profile here is always "Local", where RSE uses the name of the profile that owns
			// the host.
			return PROFILE + "." + subsystem.getHost().getAliasName() + ":" + subsystem.getConfigurationId();
		}
	};

	public static RSECorePlugin getDefault() {
		return INSTANCE;
	}

	public static ISystemRegistry getTheSystemRegistry() {
		return INSTANCE.registry;
	}

	public ISystemRegistry getSystemRegistry() {
		return registry;
	}
}
