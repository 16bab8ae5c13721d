// Stand-in for com.ibm.ftt.common.team.integration.TeamIntegrationPlugin (IBM z/OS IDE): no team repository is installed in this host.
package com.ibm.ftt.common.team.integration;

public class TeamIntegrationPlugin {
	public static ITeamRepositoryResolver getTeamRepositoryResolver() {
		return null;
	}
}
