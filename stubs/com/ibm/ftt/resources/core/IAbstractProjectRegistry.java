// Stand-in for com.ibm.ftt.resources.core.IAbstractProjectRegistry (IBM z/OS IDE): the registry of z/OS projects, which tells the views of changed resources.
package com.ibm.ftt.resources.core;

public interface IAbstractProjectRegistry {
	void fireIconChangeEvent(Object resource);
}
