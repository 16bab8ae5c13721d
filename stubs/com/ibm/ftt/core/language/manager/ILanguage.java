// Stand-in for com.ibm.ftt.core.language.manager.ILanguage (IBM z/OS IDE): a source language and its build settings for a resource.
package com.ibm.ftt.core.language.manager;

import java.util.Vector;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface ILanguage {
	String getName();

	String getCompileProcedureName(IPhysicalResource resource);

	String getCompileStepName(IPhysicalResource resource);

	String getCompileOptions(IPhysicalResource resource);

	String getListingDataSetName(IPhysicalResource resource);

	String getObjectDeckDataSetName(IPhysicalResource resource);

	String getSyslibDataSetName(IPhysicalResource resource);

	boolean doesSupportErrorFeedback(IPhysicalResource resource);

	String getErrorFeedbackQualifier(IPhysicalResource resource);

	String getAdditionalJCL(IPhysicalResource resource);

	String getUserSubstitutionVariables(IPhysicalResource resource);

	Vector<String> getGlobalSubstitutionVariables(IPhysicalResource resource);
}
