// Stand-in for the identifier of a z/OS resource (IBM z/OS IDE): the full data set name on its system.
package com.ibm.ftt.resources.zos.zosphysical;

public class ZOSResourceIdentifier {
	private final String fullName;

	public ZOSResourceIdentifier(String fullName) {
		this.fullName = fullName;
	}

	public String getFullNameString() {
		return fullName;
	}
}
