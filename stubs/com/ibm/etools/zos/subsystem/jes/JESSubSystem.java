// Stand-in for com.ibm.etools.zos.subsystem.jes.JESSubSystem (IBM z/OS IDE): the JES subsystem of a system: its job monitor connection, job look-up and host settings.
package com.ibm.etools.zos.subsystem.jes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class JESSubSystem {
	private final IOSImage system;
	private final JMConnection connection;
	private final Map<String, int[]> retrievalHistory = new HashMap<>();

	public JESSubSystem(IOSImage system) {
		this.system = system;
		this.connection = new JMConnection(system.getName());
	}

	public JMConnection getJMConnection() {
		return connection;
	}

	// filter "JOBNAME;OWNER;...;JOBID": only the job ID field (6th) is matched, * and ? as wildcards
	public JESJob[] getJobs(String filter) throws InvocationTargetException, InterruptedException {
		String[] fields = filter.split(";", -1);
		String idPattern = fields.length > 5 && !fields[5].isEmpty() ? fields[5] : "*";
		String regex = idPattern.toUpperCase().replace("*", ".*").replace("?", ".");
		List<JESJob> jobs = connection.getSpool();
		jobs.removeIf(job -> !job.getJobID().matches(regex));
		return jobs.toArray(new JESJob[0]);
	}

	public JESProperties getProperties() {
		return new JESProperties(new File(((ZOSSystemImage) system).getHostFolder(), "jes.properties"));
	}

	// the range last asked for the job's DD, else lines 1..maxLines
	public synchronized int[] getJobSpoolRetrievalHistory(String jobId, String ddName, int maxLines, int totalLines) {
		int[] range = retrievalHistory.get(jobId + "/" + ddName);
		if (range == null || range[1] > totalLines)
			return new int[] { 1, Math.min(maxLines, totalLines) };
		return range.clone();
	}

	public synchronized void setJobSpoolRetrievalHistory(String jobId, String ddName, int from, int to, int totalLines) {
		retrievalHistory.put(jobId + "/" + ddName, new int[] { from, Math.min(to, totalLines) });
	}

	// the subsystem's host settings: <host>/jes.properties
	public static class JESProperties {
		private final File file;

		JESProperties(File file) {
			this.file = file;
		}

		public int getjesMaxLineCount() {
			Properties values = new Properties();
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					values.load(in);
				} catch (IOException e) {
					// unreadable: the default
				}
			}
			try {
				return Integer.parseInt(values.getProperty("maxLineCount", "5000").trim());
			} catch (NumberFormatException e) {
				return 5000;
			}
		}
	}
}
