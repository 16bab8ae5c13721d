// Stand-in for com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput (IBM z/OS Explorer): editor input showing a property group's name and values as text.
package com.ibm.ftt.ui.properties.editor;

import java.util.Properties;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.ui.IEditorInput;

import com.ibm.ftt.properties.IPropertyGroup;

public class PropertyGroupEditorInput implements IEditorInput, Supplier<String> {
	private final IPropertyGroup group;

	public PropertyGroupEditorInput(IPropertyGroup group) {
		this.group = group;
	}

	public String getName() {
		return group.getName();
	}

	public String get() {
		return text(group, "Property group " + group.getName(), group::getProperty);
	}

	// A title line, then "key = value" for every property of the group, sorted by key.
	static String text(IPropertyGroup group, String title, Function<String, String> value) {
		StringBuilder text = new StringBuilder(title).append('\n');
		Properties values = group.getProperties();
		for (String key : new TreeSet<>(values.stringPropertyNames()))
			text.append(key).append(" = ").append(value.apply(key)).append('\n');
		return text.toString();
	}
}
