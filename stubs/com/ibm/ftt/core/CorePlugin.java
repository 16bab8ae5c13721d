// Stand-in for com.ibm.ftt.core.CorePlugin (IBM z/OS Explorer): the core plug-in's preferences, kept in the workspace metadata.
package com.ibm.ftt.core;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

import com.ibm.ftt.common.logging.LogUtil;

public class CorePlugin {
	private static CorePlugin plugin;
	private PreferenceStore store;

	/**
	 * Creates the plug-in on demand; in Eclipse the framework creates and starts it.
	 */
	public static synchronized CorePlugin getDefault() {
		if (plugin == null)
			plugin = new CorePlugin();
		return plugin;
	}

	public synchronized IPreferenceStore getPreferenceStore() {
		if (store == null) {
			File folder = new File(ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile(), ".metadata/.plugins/com.ibm.ftt.core");
			folder.mkdirs();
			File file = new File(folder, "pref_store.ini");
			store = new PreferenceStore(file.getPath());
			try {
				if (file.exists())
					store.load();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "Cannot read the preferences of com.ibm.ftt.core", "com.ibm.ftt.core", e);
			}
			store.setDefault("com.ibm.ftt.core.show.fileopen.warning", true);
			store.setDefault("com.ibm.ftt.core.max.filesize.threshold", 1024);
			store.setDefault("com.ibm.ftt.core.fileopen.policies", "");
			// Changes last from one start to the next, as in Eclipse.
			store.addPropertyChangeListener(event -> {
				try {
					store.save();
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR, "Cannot save the preferences of com.ibm.ftt.core", "com.ibm.ftt.core", e);
				}
			});
		}
		return store;
	}
}
