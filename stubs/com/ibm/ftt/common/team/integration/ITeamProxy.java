// Stand-in for com.ibm.ftt.common.team.integration.ITeamProxy (IBM z/OS IDE): the team-metadata keys of a shared resource.
package com.ibm.ftt.common.team.integration;

public interface ITeamProxy {
	enum PROPERTY_KEY {
		CONTENT_TYPE, ENCODING, LRECL, READ_ONLY
	}
}
