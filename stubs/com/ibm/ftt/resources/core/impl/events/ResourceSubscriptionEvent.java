// Stand-in for com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent (IBM z/OS IDE): a change of a resource, published to its views.
package com.ibm.ftt.resources.core.impl.events;

public class ResourceSubscriptionEvent {
	private final int type;
	private final Object source;

	public ResourceSubscriptionEvent(int type, Object source, Object oldValue, Object newValue) {
		this.type = type;
		this.source = source;
	}

	public int getType() {
		return type;
	}

	public Object getSource() {
		return source;
	}
}
