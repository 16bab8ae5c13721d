// Stand-in for com.ibm.ftt.rse.mvs.util.IMVSConstants (IBM z/OS IDE): constants of the MVS subsystem; none is read here.
package com.ibm.ftt.rse.mvs.util;

public interface IMVSConstants {
}
