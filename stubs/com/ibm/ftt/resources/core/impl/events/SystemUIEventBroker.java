// Stand-in for com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker (IBM z/OS IDE): hands RSE events to the views; this host has no views to refresh.
package com.ibm.ftt.resources.core.impl.events;

public class SystemUIEventBroker {
	private static final SystemUIEventBroker INSTANCE = new SystemUIEventBroker();

	public static SystemUIEventBroker getInstance() {
		return INSTANCE;
	}

	public void fire(SystemResourceUIEventWrapper event) {
		// the Remote Systems view would refresh the event's resource here; there is none
	}
}
