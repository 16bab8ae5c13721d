// Stand-in for com.ibm.etools.common.navigator.extensionpoints.IDebugInformationResolver (IBM z/OS IDE): a debugger's answer whether a connection can debug.
package com.ibm.etools.common.navigator.extensionpoints;

import org.eclipse.rse.core.model.IHost;

public interface IDebugInformationResolver {
	boolean readyToDebug(IHost host);
}
