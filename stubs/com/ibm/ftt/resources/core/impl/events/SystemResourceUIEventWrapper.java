// Stand-in for com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper (IBM z/OS IDE): an RSE change event on its way to the views.
package com.ibm.ftt.resources.core.impl.events;

import org.eclipse.rse.core.events.SystemResourceChangeEvent;

public class SystemResourceUIEventWrapper {
	public SystemResourceUIEventWrapper(SystemResourceChangeEvent event) {
		// the broker has no views to hand the event to
	}
}
