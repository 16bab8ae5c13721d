// Stand-in for com.ibm.ftt.ui.properties.editor.OverrideEditorInput (IBM z/OS Explorer): editor input showing a property group's values with a resource's overrides.
package com.ibm.ftt.ui.properties.editor;

import java.util.function.Supplier;

import org.eclipse.ui.IEditorInput;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.IPropertyGroup;

public class OverrideEditorInput implements IEditorInput, Supplier<String> {
	private final IPropertyGroup group;
	private final Object resource;

	public OverrideEditorInput(IPropertyGroup group, Object resource) {
		this.group = group;
		this.resource = resource;
	}

	public String getName() {
		return group.getName() + " (" + resource + ")";
	}

	// The group's values, a value the resource's properties override marked "(override)".
	public String get() {
		IResourceProperties overrides = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		return PropertyGroupEditorInput.text(group, "Property group " + group.getName() + " for " + resource, key -> {
			String override = overrides.getProperty(key);
			return override == null ? group.getProperty(key) : override + " (override)";
		});
	}
}
