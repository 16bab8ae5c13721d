// Stand-in for com.ibm.ftt.resources.zos.util.ILockingConstants (IBM z/OS IDE): the lock results of LockManager.lock.
package com.ibm.ftt.resources.zos.util;

public interface ILockingConstants {
	int LOCK_OBTAINED = 1;
	int LOCK_ALREADY_HELD = 2;
	int LOCKED_BY_OTHER = 5;
}
