// Stand-in for org.eclipse.ui.part.FileEditorInput (Eclipse IDE): the editor input of a workspace file, equal per file.
package org.eclipse.ui.part;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IFileEditorInput;

public class FileEditorInput implements IFileEditorInput {
	private final IFile file;

	public FileEditorInput(IFile file) {
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}

	public String getName() {
		return file.getName();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof FileEditorInput input && input.file.equals(file);
	}

	@Override
	public int hashCode() {
		return file.hashCode();
	}
}
