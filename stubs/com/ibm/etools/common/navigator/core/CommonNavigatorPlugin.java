// Stand-in for com.ibm.etools.common.navigator.core.CommonNavigatorPlugin (IBM z/OS IDE): no debugger is installed, so there is no debug information resolver.
package com.ibm.etools.common.navigator.core;

import com.ibm.etools.common.navigator.extensionpoints.IDebugInformationResolver;

public class CommonNavigatorPlugin {
	public static IDebugInformationResolver getDebugInformationResolver() {
		return null;
	}
}
