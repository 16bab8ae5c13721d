// Stand-in for org.eclipse.ui.internal.registry.EditorRegistry (Eclipse workbench): the host's editors and the default editor per file extension.
package org.eclipse.ui.internal;

import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;

public class EditorRegistry implements IEditorRegistry {
	record Descriptor(String getId, String getLabel, boolean isOpenExternal) implements IEditorDescriptor {
	}

	private static final IEditorDescriptor LPEX = new Descriptor("com.ibm.ftt.lpex.systemz.SystemzLpex", "System z LPEX Editor", false);
	private static final IEditorDescriptor TEXT = new Descriptor("org.eclipse.ui.DefaultTextEditor", "Text Editor", false);
	public static final List<IEditorDescriptor> EDITORS = List.of(LPEX, TEXT,
			new Descriptor("org.eclipse.ui.systemExternalEditor", "System Editor", true));
	private static final List<String> ZOS_SOURCE = List.of("cbl", "cob", "pli", "asm", "c", "cpp", "jcl");

	public IEditorDescriptor findEditor(String editorId) {
		return EDITORS.stream().filter(d -> d.getId().equals(editorId)).findFirst().orElse(null);
	}

	public IEditorDescriptor getDefaultEditor(String fileName) {
		String extension = new Path(fileName).getFileExtension();
		// Never null here: an unlisted extension gets the text editor, while an Eclipse registry
		// returns null when no editor is associated with the name.
		return extension != null && ZOS_SOURCE.contains(extension.toLowerCase(Locale.ROOT)) ? LPEX : TEXT;
	}
}
