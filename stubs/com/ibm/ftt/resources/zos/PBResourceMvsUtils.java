// Stand-in for com.ibm.ftt.resources.zos.PBResourceMvsUtils (IBM z/OS IDE): JES/TSO subsystems of a system, MVS preferences, remote paths of local copies.
package com.ibm.ftt.resources.zos;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.JMConnection;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;

public class PBResourceMvsUtils {
	private static PreferenceStore store;

	public static synchronized IPreferenceStore getPreferenceStore() {
		if (store == null) {
			store = new PreferenceStore();
			store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.lock.sequential.datasets.in.browse", false);
			store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.missing.property.group.warning", true);
		}
		return store;
	}

	public static JESSubSystem getJMSubSystem(IOSImage system) {
		return system instanceof ZOSSystemImage ? ((ZOSSystemImage) system).getJESSubSystem() : null;
	}

	public static JMConnection getJMConnection(IOSImage system) {
		JESSubSystem jes = getJMSubSystem(system);
		return jes == null ? null : jes.getJMConnection();
	}

	public static boolean checkJMConnect(IOSImage system) {
		return getJMConnection(system) != null;
	}

	public static TSOCmdSubSystem getCmdSubSystem(IZOSSystemImage system) {
		return system instanceof ZOSSystemImage ? ((ZOSSystemImage) system).getCmdSubSystem() : null;
	}

	// the remote resource a local copy stands for ("SYSTEM:DSN(MEMBER)"), or null for other files
	public static String getRemotePath(IFile file) {
		ZOSResource resource = PBSystemIFileProperties.getZOSResource(file);
		return resource == null ? null : resource.toString();
	}
}
