// Stand-in for com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants (IBM z/OS IDE): constants of the language actions; none is used here.
package com.ibm.ftt.core.language.manager;

public interface ILanguageActionCorrellatorConstants {
}
