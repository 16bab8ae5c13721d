package com.ibm.ftt.ui.actions.core;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Plugin class whose single live instance is reachable through getDefault, used for the state
 * location and the trace ID.
 */
public class ActionsPlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	private static ActionsPlugin plugin;
	
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.actions"; //$NON-NLS-1$
	/**
	* Trace ID - use the same one as PB Resources project
	*/
	public static final String TRACE_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	public ActionsPlugin() {
		super();
		// The static reference is set here, so getDefault returns null until the framework has
		// constructed the plugin.
		plugin = this;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}
	
	/**
	 * Get default
	 * @return - plugin
	 */
	public static ActionsPlugin getDefault() {
		return plugin;
	}
	
}
