// Stand-in for com.ibm.ftt.ui.properties.PropertyGroupUtilities (IBM z/OS Explorer): whether a resource has a property group or overrides of it.
package com.ibm.ftt.ui.properties;

import org.eclipse.core.runtime.Platform;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class PropertyGroupUtilities {
	private PropertyGroupUtilities() {
	}

	public static boolean hasPropertyGroup(Object resource) {
		return getPropertyGroup(resource) != null;
	}

	// Simplified: a resource has overrides when its resource properties hold a non-empty "OVERRIDES" property.
	public static boolean hasOverrides(Object resource) {
		String overrides = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource).getProperty("OVERRIDES");
		return overrides != null && !overrides.isEmpty();
	}

	// The property group of the resource's system (logical resources are adapted to their physical one), or null.
	public static IPropertyGroup getPropertyGroup(Object resource) {
		IPhysicalResource physical = null;
		if (resource instanceof MVSFileResource)
			physical = ((MVSFileResource) resource).getZOSResource();
		else if (resource instanceof IPhysicalResource)
			physical = (IPhysicalResource) resource;
		else if (resource != null)
			physical = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		if (physical == null || !(physical.getSystem() instanceof ZOSSystemImage))
			return null;
		return ((ZOSSystemImage) physical.getSystem()).getPropertyGroup();
	}
}
