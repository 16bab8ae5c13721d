// Stand-in for com.ibm.ftt.resources.uss.ussphysical.IUSSSystem (IBM z/OS IDE): a system with a z/OS UNIX file system.
package com.ibm.ftt.resources.uss.ussphysical;

import com.ibm.ftt.resources.core.physical.IOSImage;

public interface IUSSSystem extends IOSImage {
}
