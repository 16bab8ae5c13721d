// Stand-in for com.ibm.etools.zos.subsystem.jes.zOSJESPlugin (IBM z/OS IDE): the JES plug-in; writes its log into its state folder.
package com.ibm.etools.zos.subsystem.jes;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

import org.eclipse.rse.ui.SystemBasePlugin;

public class zOSJESPlugin extends SystemBasePlugin {
	private static zOSJESPlugin plugin;

	/**
	 * Creates the plug-in on demand; in Eclipse the framework creates and starts it.
	 */
	public static synchronized zOSJESPlugin getDefault() {
		if (plugin == null)
			plugin = new zOSJESPlugin();
		return plugin;
	}

	public void writeLog(String message) {
		try {
			Files.writeString(getStateLocation().append("jes.log").toFile().toPath(), LocalDateTime.now() + " " + message + "\n",
					StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			System.err.println(message);
		}
	}
}
