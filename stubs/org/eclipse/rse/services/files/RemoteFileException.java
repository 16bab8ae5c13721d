// Stand-in for org.eclipse.rse.services.files.RemoteFileException (RSE): a remote file could not be read or written.
package org.eclipse.rse.services.files;

public class RemoteFileException extends Exception {
	private static final long serialVersionUID = 1L;

	public RemoteFileException(String message) {
		super(message);
	}

	public RemoteFileException(String message, Throwable cause) {
		super(message, cause);
	}
}
