// Stand-in for the resource publisher of a PDS (IBM z/OS IDE): records the events published on the data set.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import java.util.ArrayList;
import java.util.List;

import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;

public class ZOSResourcePublisher {
	private final List<ResourceSubscriptionEvent> published = new ArrayList<>();

	public synchronized void publish(ResourceSubscriptionEvent event) {
		published.add(event);
	}

	public synchronized List<ResourceSubscriptionEvent> getPublished() {
		return new ArrayList<>(published);
	}
}
