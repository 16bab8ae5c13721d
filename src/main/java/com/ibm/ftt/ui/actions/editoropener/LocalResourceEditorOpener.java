/*
 * Opens workspace files in editors when they arrive wrapped as ZFile objects. Each public entry
 * point checks the type, takes the wrapped object from getReferent(), and hands it to the shared
 * EditorOpener singleton, returning whatever editor part that produces. getIFile gives the base
 * class the same underlying object, cast to IFile. One eagerly built instance is shared through
 * getInstance().
 */
package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

import org.eclipse.core.resources.IFile;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;

public class LocalResourceEditorOpener extends AbstractEditorOpener {   
    
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved. " + 
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Built when the class loads, so getInstance() never returns null and every caller shares this
     * one stateless object.
     */
    private static LocalResourceEditorOpener eINSTANCE = new LocalResourceEditorOpener();
    
    public static IEditorOpener getInstance() {
        return eINSTANCE;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#browse(java.lang.Object)
     */
    public IEditorPart browse(Object resource) throws Exception {
        // For any non-ZFile, the exception message is bound with the argument's runtime class name
        // and tagged with this plugin's bundle symbolic name and code 1. A null resource fails
        // instanceof, so resource.getClass() then throws NullPointerException instead.
        if (!(resource instanceof ZFile)) {
            throw new EditorOpenerException(NLS.bind(UIActionsResources.LocalEditorOpener_InvalidType, resource.getClass().getName()), ActionsPlugin.getDefault().getBundle().getSymbolicName(), 1);
        }
        ZFile fileResource = (ZFile) resource;
        // The ZFile itself never reaches EditorOpener; only its referent does, so the editor is
        // chosen for the underlying resource.
        IEditorPart part = EditorOpener.getInstance().browse(fileResource.getReferent());        
        return part;
    }
    

    /* (non-Javadoc)
     * @see com.ibm.ftt.ui.actions.editoropener.AbstractEditorOpener#getIFile(java.lang.Object)
     */
    protected IFile getIFile(Object resource) throws Exception {
        // Same guard and exception as browse, so the base class sees the same failure for wrong
        // input.
        if (!(resource instanceof ZFile)) {
            throw new EditorOpenerException(NLS.bind(UIActionsResources.LocalEditorOpener_InvalidType, resource.getClass().getName()), 
                    ActionsPlugin.getDefault().getBundle().getSymbolicName(), 1);
        }
        // If the referent is not an IFile, this cast throws ClassCastException.
        return ((IFile)((ZFile)resource).getReferent());
    }    

    /* (non-Javadoc)
     * @see com.ibm.ftt.ui.actions.editoropener.AbstractEditorOpener#open(java.lang.Object)
     */
    public IEditorPart open(Object resource) throws Exception {
        if (!(resource instanceof ZFile)) {
            throw new EditorOpenerException(NLS.bind(UIActionsResources.LocalEditorOpener_InvalidType, resource.getClass().getName()), 
                    ActionsPlugin.getDefault().getBundle().getSymbolicName(), 1);
        }
        
        ZFile fileResource = (ZFile) resource;
        // No editor descriptor is given, so the editor choice is left to EditorOpener.
        IEditorPart part = EditorOpener.getInstance().open(fileResource.getReferent());    
        return part;    }

    /* (non-Javadoc)
     * @see com.ibm.ftt.ui.actions.editoropener.AbstractEditorOpener#open(java.lang.Object, org.eclipse.ui.IEditorDescriptor)
     */
    public IEditorPart open(Object resource, IEditorDescriptor editorDescriptor) throws Exception {
        if (!(resource instanceof ZFile)) {
            throw new EditorOpenerException(NLS.bind(UIActionsResources.LocalEditorOpener_InvalidType, resource.getClass().getName()), 
                    ActionsPlugin.getDefault().getBundle().getSymbolicName(), 1);
        }
        
        ZFile fileResource = (ZFile) resource;
        // The caller's descriptor is passed on unchanged to pick the editor.
        IEditorPart part = EditorOpener.getInstance().open(fileResource.getReferent(), editorDescriptor);    
        return part;    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.ui.actions.editoropener.AbstractEditorOpener#view(java.lang.Object)
     */
    public IEditorPart view(Object resource) throws Exception {
        // this is not implemented for the local edition
        return null;
    }

}
