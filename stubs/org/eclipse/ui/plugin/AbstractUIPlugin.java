// Stand-in for org.eclipse.ui.plugin.AbstractUIPlugin (Eclipse workbench): a plug-in's bundle, state folder in the workspace and preference store.
package org.eclipse.ui.plugin;

import java.io.IOException;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class AbstractUIPlugin implements BundleActivator {
	private Bundle bundle;
	private PreferenceStore preferenceStore;

	public void start(BundleContext context) throws Exception {
		bundle = context.getBundle();
	}

	public void stop(BundleContext context) throws Exception {
		if (preferenceStore != null && preferenceStore.needsSaving()) {
			preferenceStore.save();
		}
	}

	// the bundle it was started with, else the one whose manifest names this class (null when none)
	public Bundle getBundle() {
		if (bundle == null) {
			bundle = Platform.bundleOf(getClass());
		}
		return bundle;
	}

	public IPath getStateLocation() {
		Bundle own = getBundle();
		IPath location = ResourcesPlugin.getWorkspace().getRoot().getLocation().append(".metadata/.plugins")
				.append(own != null ? own.getSymbolicName() : getClass().getName());
		location.toFile().mkdirs();
		return location;
	}

	public IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			preferenceStore = new PreferenceStore(getStateLocation().append("pref_store.ini").toOSString());
			try {
				preferenceStore.load();
			} catch (IOException e) {
				// first start: nothing saved yet
			}
		}
		return preferenceStore;
	}

	public IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}
}
