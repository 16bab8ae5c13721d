// Stand-in for com.ibm.ftt.language.manager.LanguageManagerFactory (IBM z/OS IDE): the language manager, which knows a resource's
// language by its file extension (cbl/cob COBOL, pli PLI, asm HLASM, c C, cpp CPP, jcl JCL).
package com.ibm.ftt.language.manager;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Platform;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

public class LanguageManagerFactory implements ILanguageManager {
	private static final LanguageManagerFactory SINGLETON = new LanguageManagerFactory();
	private static final Map<String, String> BY_EXTENSION = Map.of("cbl", "COBOL", "cob", "COBOL", "pli", "PLI", "asm", "HLASM",
			"c", "C", "cpp", "CPP", "jcl", "JCL");

	private final Map<String, ILanguage> languages = new HashMap<>();

	public static ILanguageManager getSingleton() {
		return SINGLETON;
	}

	public synchronized ILanguage getLanguage(Object resource) {
		String name = getExtensionLanguage(resource);
		return name == null ? null : languages.computeIfAbsent(name, Language::new);
	}

	public String getExtensionLanguage(Object resource) {
		Object r = resource instanceof MVSFileResource ? ((MVSFileResource) resource).getZOSResource() : resource;
		if (r instanceof IAbstractResource && ((IAbstractResource) r).isLogical()) {
			r = Platform.getAdapterManager().getAdapter(r, IPhysicalResource.class);
		}
		String name = r instanceof IPhysicalResource ? ((IPhysicalResource) r).getName() : r instanceof IResource ? ((IResource) r).getName() : null;
		int dot = name == null ? -1 : name.lastIndexOf('.');
		return dot < 0 ? null : BY_EXTENSION.get(name.substring(dot + 1).toLowerCase());
	}
}
