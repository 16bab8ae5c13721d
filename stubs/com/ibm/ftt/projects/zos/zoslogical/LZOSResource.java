// Stand-in for the logical resources of a z/OS project (IBM z/OS IDE): a subproject whose PDSs and members mirror a system's;
// adapter factories on the real adapter manager give each one its physical resource and its parent container.
package com.ibm.ftt.projects.zos.zoslogical;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IAdapterFactory;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class LZOSResource implements IAbstractResource, IContainer, IAdaptable {
	public static final String LOGICAL_SUBPROJECT = "LOGICAL_SUBPROJECT";
	public static final String LOGICAL_PARTITIONED_DATASET = "LOGICAL_PARTITIONED_DATASET";
	public static final String LOGICAL_DATASET_MEMBER = "LOGICAL_DATASET_MEMBER";

	static {
		AdapterManager.getDefault().registerAdapters(new IAdapterFactory() {
			public <T> T getAdapter(Object adaptable, Class<T> adapterType) {
				LZOSResource resource = (LZOSResource) adaptable;
				Object adapter = adapterType == IPhysicalResource.class ? resource.physical
						: adapterType == IContainer.class ? resource.getParent() : null;
				return adapterType.cast(adapter);
			}

			public Class<?>[] getAdapterList() {
				return new Class<?>[] { IPhysicalResource.class, IContainer.class };
			}
		}, LZOSResource.class);
	}

	private final String type;
	private final ZOSSystemImage system;
	private final IZOSResource physical;

	private LZOSResource(String type, ZOSSystemImage system, IZOSResource physical) {
		this.type = type;
		this.system = system;
		this.physical = physical;
	}

	// host part: the subproject of the z/OS project that holds the system's PDSs
	public static LZOSResource subProjectOf(ZOSSystemImage system) {
		return new LZOSResource(LOGICAL_SUBPROJECT, system, null);
	}

	// host part: the logical PDS "DSN" or member "DSN(MEMBER)" of this subproject, or null
	public LZOSResource find(String fullName) {
		IZOSResource resource = system.findResource(fullName);
		return resource instanceof IZOSPartitionedDataSet || resource instanceof IZOSDataSetMember ? of(resource) : null;
	}

	private LZOSResource of(IZOSResource resource) {
		String kind = resource instanceof IZOSDataSetMember ? LOGICAL_DATASET_MEMBER : LOGICAL_PARTITIONED_DATASET;
		return new LZOSResource(kind, system, resource);
	}

	private LZOSResource getParent() {
		if (physical instanceof IZOSDataSetMember) {
			return of(((IZOSDataSetMember) physical).getDataset());
		}
		return physical == null ? null : subProjectOf(system);
	}

	public IAdaptable[] members() {
		IAdaptable[] physicalMembers = physical == null ? system.getRoot().members()
				: physical instanceof IZOSPartitionedDataSet ? ((IZOSPartitionedDataSet) physical).members() : new IAdaptable[0];
		List<IAdaptable> members = new ArrayList<>();
		for (IAdaptable member : physicalMembers) {
			if (member instanceof IZOSPartitionedDataSet || member instanceof IZOSDataSetMember) {
				members.add(of((IZOSResource) member));
			}
		}
		return members.toArray(new IAdaptable[0]);
	}

	public boolean isLogical() {
		return true;
	}

	public String getResourceType() {
		return type;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return AdapterManager.getDefault().getAdapter(this, adapter);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LZOSResource && ((LZOSResource) o).system == system && Objects.equals(((LZOSResource) o).physical, physical);
	}

	@Override
	public int hashCode() {
		return Objects.hash(system.getName(), physical);
	}

	// "project:SYSTEM" for the subproject, "project:SYSTEM:DSN(MEMBER)" below it
	@Override
	public String toString() {
		return "project:" + (physical == null ? system.getName() : physical.toString());
	}
}
