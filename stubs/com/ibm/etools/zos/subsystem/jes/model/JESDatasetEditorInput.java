// Stand-in for com.ibm.etools.zos.subsystem.jes.model.JESDatasetEditorInput (IBM z/OS IDE): editor input holding retrieved job output text.
package com.ibm.etools.zos.subsystem.jes.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import org.eclipse.ui.IEditorInput;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;

public class JESDatasetEditorInput implements IEditorInput, Supplier<String> {
	private final String text;
	private final String fileName;
	private final JESSubSystem subSystem;
	private final JESJob job;

	public JESDatasetEditorInput(InputStream contents, String fileName, JESSubSystem subSystem, JESJob job) {
		try (InputStream in = contents) {
			this.text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		this.fileName = fileName;
		this.subSystem = subSystem;
		this.job = job;
	}

	public String get() {
		return text;
	}

	public String getName() {
		return fileName;
	}

	public boolean equals(Object o) {
		return o instanceof JESDatasetEditorInput && ((JESDatasetEditorInput) o).subSystem == subSystem
				&& ((JESDatasetEditorInput) o).job.getJobID().equals(job.getJobID()) && ((JESDatasetEditorInput) o).fileName.equals(fileName);
	}

	public int hashCode() {
		return fileName.hashCode();
	}
}
