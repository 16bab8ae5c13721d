// Stand-in for org.eclipse.core.resources.IFolder (Eclipse Platform): a folder of a project.
package org.eclipse.core.resources;

public interface IFolder extends IContainer {
}
