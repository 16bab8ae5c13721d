// Stand-in for com.ibm.etools.zos.subsystem.jes.model.JESJobDataset (IBM z/OS IDE): one spool data set of a job (DD name and lines).
package com.ibm.etools.zos.subsystem.jes.model;

import java.util.List;

public class JESJobDataset {
	private final String ddName;
	private final List<String> lines;

	public JESJobDataset(String ddName, List<String> lines) {
		this.ddName = ddName;
		this.lines = List.copyOf(lines);
	}

	public String getDDName() {
		return ddName;
	}

	public List<String> getLines() {
		return lines;
	}

	public int getLineCount() {
		return lines.size();
	}
}
