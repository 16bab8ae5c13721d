// Stand-in for com.ibm.ftt.common.team.integration.ITeamRepositoryResolver (IBM z/OS IDE): a team repository's view of resources.
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ITeamRepositoryResolver {
	boolean isShared(Object resource);

	String getRemoteResourceTeamMetadata(ITeamProxy.PROPERTY_KEY key, Object resource, IProgressMonitor monitor);
}
