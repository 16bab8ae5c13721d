// Stand-in for com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage (IBM z/OS IDE): a z/OS system backed by a host folder (mvs/, uss/, propertygroups/).
package com.ibm.ftt.resources.zos.zosphysical.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;

public class ZOSSystemImage implements IZOSSystemImage, IUSSSystem {
	private static final Map<String, ZOSSystemImage> SYSTEMS = new LinkedHashMap<>();

	private final File hostFolder;
	private final String name;
	private final ZOSCatalog root = new ZOSCatalog(this);
	private final MVSFileSystem fileSystem = new MVSFileSystem(this);
	private JESSubSystem jesSubSystem;
	private TSOCmdSubSystem cmdSubSystem;

	private ZOSSystemImage(File hostFolder) {
		this.hostFolder = hostFolder;
		this.name = hostFolder.getName();
	}

	// host part: connects (once) the system whose host folder this is
	public static synchronized ZOSSystemImage connect(File hostFolder) {
		File folder = hostFolder.getAbsoluteFile();
		ZOSSystemImage system = SYSTEMS.get(folder.getName());
		if (system == null || !system.hostFolder.equals(folder)) {
			system = new ZOSSystemImage(folder);
			SYSTEMS.put(system.name, system);
		}
		return system;
	}

	// the connected systems (the RSE registry's hosts)
	public static synchronized ZOSSystemImage[] getSystems() {
		return SYSTEMS.values().toArray(new ZOSSystemImage[0]);
	}

	public static synchronized ZOSSystemImage find(String name) {
		for (ZOSSystemImage system : SYSTEMS.values()) {
			if (system.name.equalsIgnoreCase(name)) {
				return system;
			}
		}
		return null;
	}

	// host part: "DSN(MEMBER)" or "DSN" as the user types it
	public ZOSResource findResource(String fullName) {
		String name = fullName.trim();
		int open = name.indexOf('(');
		IZOSDataSet dataSet = root.findMember(open < 0 ? name : name.substring(0, open));
		if (open < 0 || dataSet == null) {
			return (ZOSResource) dataSet;
		}
		if (!(dataSet instanceof ZOSPartitionedDataSet) || !name.endsWith(")")) {
			return null;
		}
		return (ZOSResource) ((ZOSPartitionedDataSet) dataSet).findMember(name.substring(open + 1, name.length() - 1));
	}

	public File getHostFolder() {
		return hostFolder;
	}

	File getMvsFolder() {
		return new File(hostFolder, "mvs");
	}

	public String getName() {
		return name;
	}

	public IZOSCatalog getRoot() {
		return root;
	}

	public Object getSystemImplementation() {
		return fileSystem;
	}

	public MVSFileSystem getMVSFileSystem() {
		return fileSystem;
	}

	public synchronized JESSubSystem getJESSubSystem() {
		if (jesSubSystem == null) {
			jesSubSystem = new JESSubSystem(this);
		}
		return jesSubSystem;
	}

	public synchronized TSOCmdSubSystem getCmdSubSystem() {
		if (cmdSubSystem == null) {
			cmdSubSystem = new TSOCmdSubSystem(this);
		}
		return cmdSubSystem;
	}

	// the user id this client is logged on with: system.properties "userid", else USER1
	public String getUserId() {
		return load(new File(hostFolder, "system.properties")).getProperty("userid", "USER1").trim();
	}

	// a data set attribute of mvs/attributes.properties (DSN.key), or the default
	public String getAttribute(String dataSetName, String key, String defaultValue) {
		String value = load(new File(getMvsFolder(), "attributes.properties")).getProperty(dataSetName + "." + key);
		return value == null || value.isBlank() ? defaultValue : value.trim();
	}

	// the user who holds "DSN(MEMBER)" on the host (mvs/locks.properties), or null
	public String getHostLockOwner(String fullName) {
		Properties locks = load(new File(getMvsFolder(), "locks.properties"));
		for (String key : locks.stringPropertyNames()) {
			if (key.trim().equalsIgnoreCase(fullName)) {
				return locks.getProperty(key).trim();
			}
		}
		return null;
	}

	// the first propertygroups/NAME.properties, or null
	public IPropertyGroup getPropertyGroup() {
		File[] files = new File(hostFolder, "propertygroups").listFiles((dir, n) -> n.endsWith(".properties"));
		if (files == null || files.length == 0) {
			return null;
		}
		Arrays.sort(files);
		String groupName = files[0].getName().substring(0, files[0].getName().length() - ".properties".length());
		Properties values = load(files[0]);
		return new IPropertyGroup() {
			public String getName() {
				return groupName;
			}

			public String getProperty(String key) {
				return values.getProperty(key, "");
			}

			public Properties getProperties() {
				return values;
			}
		};
	}

	static Properties load(File file) {
		Properties properties = new Properties();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				// unreadable: no settings
			}
		}
		return properties;
	}

	@Override
	public String toString() {
		return name;
	}
}
