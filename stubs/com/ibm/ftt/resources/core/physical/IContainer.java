// Stand-in for com.ibm.ftt.resources.core.physical.IContainer (IBM z/OS IDE): a resource that holds others.
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IAdaptable;

public interface IContainer extends IAbstractResource {
	IAdaptable[] members();
}
