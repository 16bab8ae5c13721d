// Stand-in for com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects (IBM z/OS IDE): persistent-property names that give a local file its data set attributes.
package com.ibm.ftt.resources.core;

import org.eclipse.core.runtime.QualifiedName;

public interface ILogicalConstantsWithoutProjects {
	QualifiedName PDS_FOLDER_RECFM = new QualifiedName("com.ibm.ftt.resources.core", "PDS_FOLDER_RECFM");
	QualifiedName PDS_FOLDER_LRECL = new QualifiedName("com.ibm.ftt.resources.core", "PDS_FOLDER_LRECL");
	QualifiedName PDS_FOLDER_SOURCEENCODING = new QualifiedName("com.ibm.ftt.resources.core", "PDS_FOLDER_SOURCEENCODING");
	QualifiedName PDS_FOLDER_CHARSUBS = new QualifiedName("com.ibm.ftt.resources.core", "PDS_FOLDER_CHARSUBS");
}
