// Stand-in for org.eclipse.core.runtime.Platform (Eclipse runtime): the real adapter manager, and a real extension registry fed with the class path's plugin.xml files.
package org.eclipse.core.runtime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public final class Platform {
	private static IExtensionRegistry registry;

	private Platform() {
	}

	public static IAdapterManager getAdapterManager() {
		return AdapterManager.getDefault();
	}

	// no other product is installed in this host
	public static Bundle getBundle(String symbolicName) {
		// Every name gives null, even this program's own plug-ins, while Eclipse returns the
		// installed bundle of that name.
		return null;
	}

	public static synchronized IExtensionRegistry getExtensionRegistry() {
		if (registry != null) {
			return registry;
		}
		Object token = new Object();
		registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), token, null);
		// the host's extension points
		contribute("com.ibm.ftt.ui.resources.core", new ByteArrayInputStream(("<plugin><extension-point id=\"editorOpeners\" name=\"Editor Openers\"/>"
				+ "<extension-point id=\"editorUtils\" name=\"Editor Utils\"/></plugin>").getBytes(StandardCharsets.UTF_8)), "host", token);
		contribute("org.eclipse.ui", new ByteArrayInputStream("<plugin><extension-point id=\"popupMenus\" name=\"Popup Menus\"/></plugin>"
				.getBytes(StandardCharsets.UTF_8)), "host", token);
		ClassLoader loader = Platform.class.getClassLoader();
		Map<String, String> activators = new LinkedHashMap<>();
		try {
			for (URL xml : Collections.list(loader.getResources("plugin.xml"))) {
				String text = xml.toString();
				Attributes manifest = manifest(new URL(text.substring(0, text.length() - "plugin.xml".length()) + "META-INF/MANIFEST.MF"));
				String name = symbolicName(manifest);
				if (name == null) {
					continue;
				}
				try (InputStream in = xml.openStream()) {
					contribute(name, in, text, token);
				}
				// the runtime's own bundles (framework, registry) are this stand-in: they are not started
				String activator = manifest.getValue("Bundle-Activator");
				if (activator != null && !name.startsWith("org.eclipse.")) {
					activators.put(name, activator.trim());
				}
			}
			// Each activator of a class-path plug-in outside org.eclipse is started here, once, on
			// the first registry call, in the class loader's resource order. Eclipse starts
			// bundles through the OSGi framework instead, lazy ones only when a class of theirs is
			// first loaded.
			for (Map.Entry<String, String> entry : activators.entrySet()) {
				BundleActivator activator = (BundleActivator) Class.forName(entry.getValue(), true, loader).getDeclaredConstructor().newInstance();
				activator.start(context(bundle(entry.getKey())));
			}
		} catch (Exception e) {
			throw new IllegalStateException("Could not start the plug-ins of the class path", e);
		}
		return registry;
	}

	private static void contribute(String contributor, InputStream xml, String name, Object token) {
		registry.addContribution(xml, ContributorFactorySimple.createContributor(contributor), false, name, null, token);
	}

	private static Attributes manifest(URL url) {
		try (InputStream in = url.openStream()) {
			return new Manifest(in).getMainAttributes();
		} catch (IOException e) {
			return null;
		}
	}

	private static String symbolicName(Attributes manifest) {
		String name = manifest == null ? null : manifest.getValue("Bundle-SymbolicName");
		return name == null ? null : name.split(";")[0].trim();
	}

	// host part: the bundle whose manifest names this activator class (null when none does)
	public static Bundle bundleOf(Class<?> activator) {
		try {
			for (URL url : Collections.list(activator.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
				Attributes manifest = manifest(url);
				String name = symbolicName(manifest);
				if (name != null && activator.getName().equals(String.valueOf(manifest.getValue("Bundle-Activator")).trim())) {
					return bundle(name);
				}
			}
		} catch (IOException e) {
			// no manifest readable: no bundle
		}
		return null;
	}

	private static Bundle bundle(String symbolicName) {
		return (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] { Bundle.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getSymbolicName":
			case "toString":
				return symbolicName;
			case "hashCode":
				return symbolicName.hashCode();
			case "equals":
				return args[0] instanceof Bundle && symbolicName.equals(((Bundle) args[0]).getSymbolicName());
			default:
				// Any other Bundle method throws here, where a real Bundle answers it.
				throw new UnsupportedOperationException(method.getName());
			}
		});
	}

	private static BundleContext context(Bundle bundle) {
		return (BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(), new Class<?>[] { BundleContext.class }, (proxy, method, args) -> {
			if (method.getName().equals("getBundle") && method.getParameterCount() == 0) {
				return bundle;
			}
			// Only getBundle() works here; every other BundleContext method throws, unlike OSGi's.
			throw new UnsupportedOperationException(method.getName());
		});
	}
}
