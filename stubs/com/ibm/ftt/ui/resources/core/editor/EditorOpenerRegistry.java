// Stand-in for com.ibm.ftt.ui.resources.core.editor.EditorOpenerRegistry (IBM z/OS Explorer): the editor opener contributed for a resource's type.
package com.ibm.ftt.ui.resources.core.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IEditorDescriptor;

import com.ibm.ftt.common.logging.LogUtil;

public class EditorOpenerRegistry {
	private static final EditorOpenerRegistry INSTANCE = new EditorOpenerRegistry();

	public static EditorOpenerRegistry getInstance() {
		return INSTANCE;
	}

	private EditorOpenerRegistry() {
	}

	// The first opener (registry order) whose type the resource is an instance of; the descriptor does not change the choice here.
	public IEditorOpener getEditorOpener(Object resource, IEditorDescriptor descriptor) {
		List<Object> openers = contributions("com.ibm.ftt.ui.resources.core.editorOpeners", "editorOpener", resource);
		return openers.isEmpty() ? null : (IEditorOpener) openers.get(0);
	}

	// The singletons (static getInstance() of `class`) contributed to the point for a `type` the resource is an instance of.
	static List<Object> contributions(String pointId, String elementName, Object resource) {
		List<Object> result = new ArrayList<>();
		if (resource == null)
			return result;
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(pointId)) {
			if (!elementName.equals(element.getName()))
				continue;
			try {
				if (load(element.getAttribute("type")).isInstance(resource))
					result.add(load(element.getAttribute("class")).getMethod("getInstance").invoke(null));
			} catch (ReflectiveOperationException | RuntimeException e) {
				LogUtil.log(4, "Cannot load " + element.getAttribute("class") + " contributed to " + pointId,
						"com.ibm.ftt.ui.resources.core", e);
			}
		}
		return result;
	}

	private static Class<?> load(String name) throws ClassNotFoundException {
		return Class.forName(name, true, EditorOpenerRegistry.class.getClassLoader());
	}
}
