// Stand-in for com.ibm.ftt.ui.resources.core.editor.LocalEditCacheFile (IBM z/OS Explorer): text cache copy of a binary (host-encoded, fixed-record) local file.
package com.ibm.ftt.ui.resources.core.editor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorPart;

import com.ibm.ftt.resources.core.impl.CacheManagerLocalEdit;

public class LocalEditCacheFile {
	private final IFile file;
	private final String encoding;
	private final int lrecl;
	private IEditorPart editor;

	public LocalEditCacheFile(IFile file, String encoding, String lrecl) {
		this.file = file;
		this.encoding = encoding == null || encoding.isEmpty() ? "IBM-037" : encoding;
		int length = 80;
		try {
			length = Integer.parseInt(lrecl.trim());
		} catch (RuntimeException e) {
			// keep 80
		}
		this.lrecl = length > 0 ? length : 80;
	}

	// Decodes the file in its encoding, one line per record of LRECL characters, into the cache file.
	public IFile getFile(IProgressMonitor monitor) throws CoreException {
		String text;
		try (InputStream in = file.getContents()) {
			text = new String(in.readAllBytes(), Charset.forName(encoding));
		} catch (IOException | RuntimeException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.ui.resources.core", "Cannot read " + file.getFullPath() + " as " + encoding, e));
		}
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < text.length(); i += lrecl)
			lines.append(text, i, Math.min(text.length(), i + lrecl)).append('\n');
		IFile cache = CacheManagerLocalEdit.getFile("RTC", file.getFullPath());
		InputStream contents = new ByteArrayInputStream(lines.toString().getBytes(StandardCharsets.UTF_8));
		if (cache.exists())
			cache.setContents(contents, true, false, monitor);
		else
			cache.create(contents, true, monitor);
		return cache;
	}

	public void setEditor(IEditorPart editor) {
		this.editor = editor;
	}
}
