// Stand-in for com.ibm.etools.zos.subsystem.jes.model.JESJob (IBM z/OS IDE): a job on the JES spool (ID, name, spool data sets).
package com.ibm.etools.zos.subsystem.jes.model;

public class JESJob {
	private final String jobId;
	private final String jobName;
	private final JESJobDataset[] datasets;

	public JESJob(String jobId, String jobName, JESJobDataset[] datasets) {
		this.jobId = jobId;
		this.jobName = jobName;
		this.datasets = datasets;
	}

	public String getJobID() {
		return jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public JESJobDataset[] getDatasets() {
		return datasets.clone();
	}

	public String toString() {
		return jobName + "(" + jobId + ")";
	}
}
