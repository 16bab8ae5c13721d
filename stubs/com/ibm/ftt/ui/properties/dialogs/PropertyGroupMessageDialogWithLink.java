// Stand-in for com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink (IBM z/OS Explorer): only its language enumeration is used.
package com.ibm.ftt.ui.properties.dialogs;

public class PropertyGroupMessageDialogWithLink {
	public enum Language {
		COBOL, PLI, JCL
	}
}
