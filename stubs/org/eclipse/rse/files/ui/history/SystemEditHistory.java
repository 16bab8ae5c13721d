// Stand-in for org.eclipse.rse.files.ui.history.SystemEditHistory (RSE): remembers the remote objects opened in editors, newest first.
package org.eclipse.rse.files.ui.history;

import java.util.LinkedList;

public class SystemEditHistory {
	private static final int MAX = 20;
	private static final SystemEditHistory INSTANCE = new SystemEditHistory();
	private final LinkedList<Object> history = new LinkedList<>();

	public static SystemEditHistory getInstance() {
		return INSTANCE;
	}

	// newest first (what the Remote Systems view's recent files list shows)
	public synchronized Object[] getHistory() {
		return history.toArray();
	}

	public synchronized void addHistory(Object object) {
		history.remove(object);
		history.addFirst(object);
		if (history.size() > MAX)
			history.removeLast();
	}
}
