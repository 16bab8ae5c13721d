// Stand-in for org.eclipse.core.internal.resources.Workspace (Eclipse Platform): a folder; persistent properties in .metadata, session properties in memory.
package org.eclipse.core.internal.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;

public class Workspace implements IWorkspace {
	final File location;
	private final File propertiesFile;
	private final Properties persistent = new Properties();
	private final Map<String, Object> session = new HashMap<>();
	private final WorkspaceRoot root = new WorkspaceRoot(this);

	public Workspace(File location) {
		this.location = location.getAbsoluteFile();
		propertiesFile = new File(this.location, ".metadata/properties.properties");
		if (propertiesFile.isFile()) {
			try (InputStream in = new FileInputStream(propertiesFile)) {
				persistent.load(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public IWorkspaceRoot getRoot() {
		return root;
	}

	private static String key(IPath path, QualifiedName name) {
		return path + "|" + name;
	}

	synchronized String getPersistent(IPath path, QualifiedName name) {
		return persistent.getProperty(key(path, name));
	}

	synchronized Map<QualifiedName, String> getPersistentAll(IPath path) {
		Map<QualifiedName, String> all = new HashMap<QualifiedName, String>();
		for (String key : persistent.stringPropertyNames()) {
			if (key.startsWith(path + "|")) {
				String name = key.substring(key.indexOf('|') + 1);
				int colon = name.lastIndexOf(':');
				all.put(new QualifiedName(colon < 0 ? null : name.substring(0, colon), name.substring(colon + 1)), persistent.getProperty(key));
			}
		}
		return all;
	}

	synchronized void setPersistent(IPath path, QualifiedName name, String value) throws IOException {
		if (value == null) {
			persistent.remove(key(path, name));
		} else {
			persistent.setProperty(key(path, name), value);
		}
		propertiesFile.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(propertiesFile)) {
			persistent.store(out, null);
		}
	}

	synchronized Object getSession(IPath path, QualifiedName name) {
		return session.get(key(path, name));
	}

	synchronized void setSession(IPath path, QualifiedName name, Object value) {
		if (value == null) {
			session.remove(key(path, name));
		} else {
			session.put(key(path, name), value);
		}
	}
}
