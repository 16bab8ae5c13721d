// Stand-in for com.ibm.ftt.core.language.manager.ILanguageManager (IBM z/OS IDE): finds a resource's source language.
package com.ibm.ftt.core.language.manager;

public interface ILanguageManager {
	ILanguage getLanguage(Object resource);

	String getExtensionLanguage(Object resource);
}
