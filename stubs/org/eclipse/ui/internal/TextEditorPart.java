// Stand-in for an Eclipse text editor part (Eclipse workbench): shows its input's text in a StyledText tab, read-only for browse/view or a read-only file.
package org.eclipse.ui.internal;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.function.Supplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.ResourceUtil;

public class TextEditorPart implements IEditorPart, IEditorReference {
	private final IEditorInput input;
	private final String id;
	final CTabItem item;
	private final StyledText text;
	private boolean opened;

	TextEditorPart(CTabFolder folder, IEditorInput input, String id) throws PartInitException {
		this.input = input;
		this.id = id;
		text = new StyledText(folder, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		item = new CTabItem(folder, SWT.NONE);
		item.setText(input.getName());
		item.setControl(text);
		try {
			load();
		} catch (PartInitException e) {
			item.dispose();
			text.dispose();
			throw e;
		}
	}

	// (re)reads the input; a read-only editor has no edits to lose
	void load() throws PartInitException {
		IFile file = ResourceUtil.getFile(input);
		if (file == null) {
			text.setText(input instanceof Supplier<?> supplier ? String.valueOf(supplier.get()) : input.getName());
			text.setEditable(false);
			return;
		}
		try (InputStream in = file.getContents()) {
			if (!text.getEditable() || text.getCharCount() == 0) {
				// Decodes with the platform default charset, not with the file's own encoding as
				// Eclipse text editors do.
				text.setText(new String(in.readAllBytes(), Charset.defaultCharset()));
			}
			// decided when the editor opens (as LPEX does): a reused editor keeps its mode
			if (!opened) {
				text.setEditable(!file.isReadOnly() && !isOn(file, "com.ibm.ftt.lpex.systemz.BrowseRequest")
						&& !isOn(file, "com.ibm.ftt.lpex.systemz.ViewRequest"));
				opened = true;
			}
		} catch (CoreException | IOException e) {
			throw new PartInitException("Could not open " + file.getFullPath(), e);
		}
	}

	private static boolean isOn(IFile file, String key) throws CoreException {
		return "ON".equalsIgnoreCase(String.valueOf(file.getSessionProperty(new QualifiedName(null, key))));
	}

	public IEditorInput getEditorInput() {
		return input;
	}

	public String getId() {
		return id;
	}

	/**
	 * The restore flag is ignored and this part is always returned, since every part here is
	 * created already loaded.
	 */
	public IEditorPart getEditor(boolean restore) {
		return this;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter == Control.class ? adapter.cast(text) : null;
	}
}
