package com.ibm.ftt.ui.actions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.ibm.ftt.ui.actions.example.Example;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * The host the tests run in, joined as the start joins it: one workspace, one connected system, whose
 * host folder each test fills with the data sets it needs; and the user's answers to modal dialogs.
 */
public class TestHost {

	public static File host;
	public static File workspace;

	/**
	 * Every test class calls this, but the null check and the lock give one host and one workspace
	 * per run, connected once.
	 */
	public static synchronized void start() throws IOException {
		if (host == null) {
			File root = Files.createTempDirectory("host").toFile();
			// The host folder and the workspace are siblings in a fresh temporary directory.
			host = new File(root, "SYS1");
			workspace = new File(root, "ws");
			new File(host, "mvs").mkdirs();
			// write resolves paths against host, so this must come after host is set.
			write("propertygroups/TESTPG.properties", "COBOL.COMPILE.OPTIONS=LIB\n");
			workspace.mkdirs();
			Example.connect(host, workspace);
		}
	}

	/** Writes a file of the host folder (path relative to it) and returns it. */
	public static File write(String path, String text) throws IOException {
		File file = new File(host, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	/** Adds lines to a host file that other test classes may fill too. */
	public static void append(String path, String lines) throws IOException {
		File file = new File(host, path);
		// A newline separates old and new text, e.g. "A=1" plus "B=2" gives "A=1\nB=2".
		write(path, (file.exists() ? read(file) + "\n" : "") + lines);
	}

	/** Writes a file of the workspace (path relative to it) and returns it. */
	public static File writeLocal(String path, String text) throws IOException {
		File file = new File(workspace, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	public static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()));
	}

	/** Whether this process holds FILE open (its descriptors in /proc/self/fd; a copy since replaced shows as deleted). */
	public static boolean isOpen(File file) throws IOException {
		String path = file.getCanonicalPath();
		// Relies on /proc/self/fd, where each entry is a link to an open file.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			// A descriptor closed between listing and reading no longer exists; its empty link
			// matches no path.
			String link = fd.exists() ? Files.readSymbolicLink(fd.toPath()).toString() : "";
			// A file that was held open and then replaced shows with " (deleted)" appended.
			if (link.equals(path) || link.equals(path + " (deleted)")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Answers the next dialog whose title is TITLE: ticks the check box CHECK (when not null) and presses
	 * the button BUTTON. Returns a holder that tells whether the dialog was shown.
	 */
	public static boolean[] answer(final String title, final String check, final String button) {
		final boolean[] shown = new boolean[1];
		final Display display = PlatformUI.getWorkbench().getDisplay();
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.isVisible() && title.equals(shell.getText())) {
						shown[0] = true;
						if (check != null) {
							Button box = find(shell, check);
							// setSelection fires no event, so the Selection listeners are notified
							// by hand.
							box.setSelection(true);
							box.notifyListeners(SWT.Selection, null);
						}
						find(shell, button).notifyListeners(SWT.Selection, null);
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		return shown;
	}

	static Button find(Composite parent, String label) {
		for (Control child : parent.getChildren()) {
			// Mnemonic ampersands are stripped so "&OK" matches "OK".
			if (child instanceof Button && label.equals(((Button) child).getText().replace("&", ""))) {
				return (Button) child;
			}
			if (child instanceof Composite) {
				Button found = find((Composite) child, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
