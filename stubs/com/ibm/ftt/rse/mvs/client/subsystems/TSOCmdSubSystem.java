// Stand-in for com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem (IBM z/OS IDE): runs TSO commands; only FEKFERRF (allocate the error feedback data set) is known.
package com.ibm.ftt.rse.mvs.client.subsystems;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class TSOCmdSubSystem {
	private static final String QUALIFIER = "[A-Z@#$][A-Z0-9@#$-]{0,7}";
	private final IZOSSystemImage system;

	public TSOCmdSubSystem(IZOSSystemImage system) {
		this.system = system;
	}

	// "FEKFERRF DSN": allocates the sequential data set DSN (<host>/mvs/DSN) and answers its name, or ":ERR: ..." for a bad name
	public String executeTSOCommand(String command, IProgressMonitor monitor) throws OperationFailedException, TSOCommandException {
		String[] words = command.trim().split("\\s+");
		if (words.length != 2 || !words[0].equalsIgnoreCase("FEKFERRF"))
			throw new TSOCommandException("IKJ56500I COMMAND " + words[0].toUpperCase(Locale.ROOT) + " NOT FOUND");
		String name = words[1].replace("'", "").toUpperCase(Locale.ROOT);
		if (name.length() > 44 || !name.matches(QUALIFIER + "(\\." + QUALIFIER + ")*"))
			return ":ERR: INVALID DATA SET NAME " + name;
		File dataSet = new File(new File(((ZOSSystemImage) system).getHostFolder(), "mvs"), name);
		try {
			dataSet.getParentFile().mkdirs();
			if (!dataSet.isFile() && !dataSet.createNewFile())
				return ":ERR: " + name + " IS NOT A SEQUENTIAL DATA SET";
		} catch (IOException e) {
			throw new OperationFailedException("Could not allocate " + name + " on " + system.getName(), "com.ibm.ftt.rse.mvs.client", -1, e);
		}
		return name;
	}
}
