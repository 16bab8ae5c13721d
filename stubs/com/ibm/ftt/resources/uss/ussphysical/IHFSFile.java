// Stand-in for com.ibm.ftt.resources.uss.ussphysical.IHFSFile (IBM z/OS IDE): a file of the z/OS UNIX file system.
package com.ibm.ftt.resources.uss.ussphysical;

public interface IHFSFile extends IHFSResource {
}
