// Stand-in for com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper (IBM z/OS IDE): an RSE change event on its way to the views.
package com.ibm.ftt.resources.core.impl.events;

import org.eclipse.rse.core.events.SystemResourceChangeEvent;

public class SystemResourceUIEventWrapper {
	private final SystemResourceChangeEvent event;

	public SystemResourceUIEventWrapper(SystemResourceChangeEvent event) {
		this.event = event;
	}

	public SystemResourceChangeEvent getEvent() {
		return event;
	}
}
