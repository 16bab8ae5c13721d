// Stand-in for com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource (IBM z/OS Explorer): links an error feedback data set to the resource it reports on.
package com.ibm.ftt.services.errorfeedback;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class ZOSErrorFeedbackFileLinkedWithResource {
	private String errorFeedbackXMLFileName;
	private IPhysicalResource physicalResourcePreprocessed;
	private IPhysicalResource physicalFileCompiled;

	public void setErrorFeedbackXMLFileName(String name) {
		errorFeedbackXMLFileName = name;
	}

	public void setPhysicalResourcePreprocessed(IPhysicalResource resource) {
		physicalResourcePreprocessed = resource;
	}

	public void setPhysicalFileCompiled(IPhysicalResource resource) {
		physicalFileCompiled = resource;
	}

}
