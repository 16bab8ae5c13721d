// Stand-in for com.ibm.ftt.resource.utils.PBResourceUtils (IBM z/OS IDE): session properties of workspace files, systems of resources, host code page, client address.
package com.ibm.ftt.resource.utils;

import java.net.InetAddress;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class PBResourceUtils {
	public static void setSessionProperty(IResource resource, String key, String value) {
		try {
			resource.setSessionProperty(new QualifiedName(null, key), value);
		} catch (CoreException e) {
			ZosPlugin.logError("could not set " + key + " on " + resource.getFullPath(), e);
		}
	}

	public static String getSessionProperty(IResource resource, String key) {
		try {
			Object value = resource.getSessionProperty(new QualifiedName(null, key));
			return value == null ? null : value.toString();
		} catch (CoreException e) {
			return null;
		}
	}

	// kind: the system type (2 = z/OS); the connected system of that name, or null
	public static IOSImage findSystem(String systemName, int kind) {
		return ZOSSystemImage.find(systemName);
	}

	public static IOSImage findSystem(IPhysicalResource resource) {
		return resource == null ? null : resource.getSystem();
	}

	public static String getHostCodePage(IPhysicalResource resource) {
		return resource instanceof ZOSResource ? ((ZOSResource) resource).getMvsResource().getHostCp() : null;
	}

	// the address the host reaches this client on (the debugger's callback address)
	public static String getClientIPAddress(IZOSSystemImage system) {
		return InetAddress.getLoopbackAddress().getHostAddress();
	}
}
