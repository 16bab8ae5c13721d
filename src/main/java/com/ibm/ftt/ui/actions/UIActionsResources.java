/*
 * Holds translatable message strings: each public static String field below is filled by the NLS
 * static initializer at class load from the bundle named by BUNDLE_NAME, matched by field name.
 */
package com.ibm.ftt.ui.actions;

import org.eclipse.osgi.util.NLS;

/**
 * Resource bundle for translation
 */
public final class UIActionsResources extends NLS{
	
	public static final String COPY_RIGHT 				  = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 " //$NON-NLS-1$ 
					  + "All rights reserved.  US Government Users Restricted Rights - Use, duplication "  //$NON-NLS-1$
					  + "or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Base name of the message bundle; it must match the bundle's package-qualified name, or no
	 * field gets its text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.actions.UIActionsResources"; //$NON-NLS-1$

	/**
	 * Each field name is also its bundle key, so renaming a field requires renaming the key in the
	 * bundle file, or the field loses its translated text.
	 */
	public static String NewSystemMainProgram_nominateMenuItem;
	public static String NewSystemMainProgram_clearMenuItem;
	public static String MVSEditorOpener_CouldNotRetrieveEditable;
	public static String MVSEditorOpener_CouldNotRetrieveRemoteFile;
	public static String MVSEditorOpener_CouldNotRetrieveEditorObject;
	public static String MVSEditorOpener_CouldNotOpenInvalidBlockSize;
	public static String MVSEditorOpener_OpenMessageTitle;
	public static String MVSEditorOpener_willBeOpenedAsReadOnly;
	public static String USSEditorOpener_CouldNotRetrieveHFSResource;
	public static String USSEditorOpener_CouldNotRetrieveRemoteFile;
	public static String LocalEditorOpener_InvalidType;
	public static String AbstractEditorOpener_CouldNotOpenEditor;
	public static String Open_with_external_editor_title;
	public static String Open_with_external_editor_message;
	public static String OpenBinaryMissingAttributes;
	public static String jesNotConnected;
		
	/**
	 * Private constructor
	 */
	private UIActionsResources() {}

	static {
		// load message values from bundle file
		NLS.initializeMessages(BUNDLE_NAME, UIActionsResources.class);
	}
}
