// Stand-in for org.eclipse.rse.core.events.SystemResourceChangeEvent (RSE): a change notice for the Remote Systems view (source, type, parent).
package org.eclipse.rse.core.events;

import java.util.EventObject;

public class SystemResourceChangeEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final int type;
	private final Object parent;

	public SystemResourceChangeEvent(Object source, int type, Object parent) {
		super(source);
		this.type = type;
		this.parent = parent;
	}

	public int getType() {
		return type;
	}

	public Object getParent() {
		return parent;
	}
}
