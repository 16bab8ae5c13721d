// Stand-in for com.ibm.ftt.resources.zos.zosphysical.RecordFormat (IBM z/OS IDE, EMF enumerator): the record formats of data sets.
package com.ibm.ftt.resources.zos.zosphysical;

public final class RecordFormat {
	public static final RecordFormat F_LITERAL = new RecordFormat("F");
	public static final RecordFormat FB_LITERAL = new RecordFormat("FB");
	public static final RecordFormat V_LITERAL = new RecordFormat("V");
	public static final RecordFormat VB_LITERAL = new RecordFormat("VB");
	public static final RecordFormat U_LITERAL = new RecordFormat("U");
	private static final RecordFormat[] VALUES = { F_LITERAL, FB_LITERAL, V_LITERAL, VB_LITERAL, U_LITERAL };

	private final String name;

	private RecordFormat(String name) {
		this.name = name;
	}

	// the literal with that name, null when unknown
	public static RecordFormat get(String name) {
		for (RecordFormat f : VALUES) {
			// Trims and ignores case, unlike EMF's generated exact-match get.
			if (f.name.equalsIgnoreCase(name.trim())) {
				return f;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
