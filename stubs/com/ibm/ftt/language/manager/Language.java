// Stand-in for the language implementation of com.ibm.ftt.language.manager (IBM z/OS IDE): a language whose build settings
// come from the resource's property input (ResourcePropertiesManager), under these keys (LANG = COBOL, PLI, HLASM, C, CPP, JCL):
//   LANG.COMPILE.PROCEDURE        compile PROC name (unset: no compile step)
//   LANG.COMPILE.STEP             step list STEP,20[:STEP,21...] (unset: no compile step)
//   LANG.COMPILE.OPTIONS          compile options
//   LANG.LISTING, LANG.OBJECT     listing / object deck data set
//   LANG.SYSLIB                   SYSLIB data sets, separated by blanks
//   LANG.ERRORFEEDBACK            true/false
//   LANG.ERRORFEEDBACK.QUALIFIER  high-level qualifier of the error feedback data sets (unset: none)
//   LANG.ADDITIONALJCL            JCL lines added after the compile step
//   LANG.SUBSTITUTIONVARIABLES    NAME=VALUE;NAME=VALUE
//   LANG.GLOBALVARIABLES          global variable names, separated by commas
package com.ibm.ftt.language.manager;

import java.util.Vector;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class Language implements ILanguage {
	private final String name;

	Language(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	private String get(IPhysicalResource resource, String key) {
		return ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource).getProperty(name + "." + key).trim();
	}

	private String getOrNull(IPhysicalResource resource, String key) {
		String value = get(resource, key);
		return value.isEmpty() ? null : value;
	}

	public String getCompileProcedureName(IPhysicalResource resource) {
		return getOrNull(resource, "COMPILE.PROCEDURE");
	}

	public String getCompileStepName(IPhysicalResource resource) {
		return getOrNull(resource, "COMPILE.STEP");
	}

	public String getCompileOptions(IPhysicalResource resource) {
		return get(resource, "COMPILE.OPTIONS");
	}

	public String getListingDataSetName(IPhysicalResource resource) {
		return get(resource, "LISTING");
	}

	public String getObjectDeckDataSetName(IPhysicalResource resource) {
		return get(resource, "OBJECT");
	}

	public String getSyslibDataSetName(IPhysicalResource resource) {
		return get(resource, "SYSLIB");
	}

	public boolean doesSupportErrorFeedback(IPhysicalResource resource) {
		return Boolean.parseBoolean(get(resource, "ERRORFEEDBACK"));
	}

	public String getErrorFeedbackQualifier(IPhysicalResource resource) {
		return getOrNull(resource, "ERRORFEEDBACK.QUALIFIER");
	}

	public String getAdditionalJCL(IPhysicalResource resource) {
		return get(resource, "ADDITIONALJCL");
	}

	public String getUserSubstitutionVariables(IPhysicalResource resource) {
		return get(resource, "SUBSTITUTIONVARIABLES");
	}

	public Vector<String> getGlobalSubstitutionVariables(IPhysicalResource resource) {
		Vector<String> names = new Vector<>();
		for (String variable : get(resource, "GLOBALVARIABLES").split(",")) {
			if (!variable.isBlank()) {
				names.add(variable.trim());
			}
		}
		return names;
	}

	@Override
	public String toString() {
		return name;
	}
}
