// Stand-in for com.ibm.ftt.common.team.integration.ResourcePropertiesManager (IBM z/OS IDE): properties per resource, kept in memory;
// a resource's property input reads its own properties, then its data set's, then the property group of its system.
package com.ibm.ftt.common.team.integration;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.Platform;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class ResourcePropertiesManager {
	public static final ResourcePropertiesManager INSTANCE = new ResourcePropertiesManager();

	private final Map<String, Properties> properties = new HashMap<>();

	private ResourcePropertiesManager() {
	}

	// keyed by the handle's toString (null: properties of nothing, kept nowhere)
	public synchronized IResourceProperties getResourceProperties(Object resource) {
		return resource == null ? new Properties() : properties.computeIfAbsent(resource.toString(), k -> new Properties());
	}

	public IResourcePropertiesInput getResourcePropertiesInput(Object resource) {
		Object r = resource;
		if (r instanceof IAbstractResource && ((IAbstractResource) r).isLogical()) {
			r = Platform.getAdapterManager().getAdapter(r, IPhysicalResource.class);
		}
		IPhysicalResource physical = r instanceof IPhysicalResource ? (IPhysicalResource) r : null;
		Object dataSet = physical instanceof IZOSDataSetMember ? ((IZOSDataSetMember) physical).getDataset() : null;
		IPropertyGroup group = physical != null && physical.getSystem() instanceof ZOSSystemImage
				? ((ZOSSystemImage) physical.getSystem()).getPropertyGroup() : null;
		return key -> {
			for (Object holder : new Object[] { physical, dataSet }) {
				String value = holder == null ? null : getResourceProperties(holder).getProperty(key);
				if (value != null) {
					return value;
				}
			}
			String value = group == null ? null : group.getProperty(key);
			return value == null ? "" : value;
		};
	}

	private static class Properties implements IResourceProperties {
		private final Map<String, String> values = new TreeMap<>();

		public synchronized String getProperty(String key) {
			return values.get(key);
		}

		public synchronized void setProperty(String key, String value) {
			values.put(key, value);
		}

		@Override
		public synchronized String toString() {
			return values.toString();
		}
	}
}
