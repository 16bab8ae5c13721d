// Stand-in for com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation (IBM z/OS Explorer): runs doRun, logging and wrapping what it throws.
package com.ibm.ftt.ui.resources.core.exceptionhandlers;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableWithProgress;

import com.ibm.ftt.common.logging.LogUtil;

public abstract class ExceptionHandlingOperation implements IRunnableWithProgress {
	public abstract void doRun(IProgressMonitor monitor) throws Throwable;

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			doRun(monitor);
		} catch (InterruptedException e) {
			throw e;
		} catch (Throwable t) {
			LogUtil.log(IStatus.ERROR, "Operation failed: " + t, "com.ibm.ftt.ui.resources.core", t);
			throw new InvocationTargetException(t);
		}
	}
}
