// Stand-in for com.ibm.ftt.resources.zos.util.LZOSSystemEditableRemoteFile (IBM z/OS IDE): opens the member behind a logical resource in an editor.
package com.ibm.ftt.resources.zos.util;

import org.eclipse.core.runtime.Platform;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;

public class LZOSSystemEditableRemoteFile extends MVSSystemEditableRemoteFile {
	public LZOSSystemEditableRemoteFile(IAbstractResource resource, String editorId) {
		super((ZOSResource) Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class), editorId);
	}
}
