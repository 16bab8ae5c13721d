// Stand-in for com.ibm.etools.zos.subsystem.jes.JMConnection (IBM z/OS IDE): the JES Job Monitor: takes jobs onto an in-memory spool (no step runs) and reads their output.
package com.ibm.etools.zos.subsystem.jes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;

public class JMConnection {
	private static final Pattern JOB_CARD = Pattern.compile("//([A-Za-z@#$][A-Za-z0-9@#$]{0,7})\\s+JOB(\\s.*)?");
	private final String systemName;
	private final List<JESJob> spool = new ArrayList<>();
	private int lastJobNumber;

	JMConnection(String systemName) {
		this.systemName = systemName;
	}

	public synchronized String submit(File jcl) throws JMException {
		List<String> lines;
		try {
			lines = Files.readAllLines(jcl.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new JMException("Cannot read " + jcl + ": " + e.getMessage(), e);
		}
		String first = lines.stream().filter(l -> l.startsWith("//") && !l.startsWith("//*")).findFirst().orElse("");
		Matcher card = JOB_CARD.matcher(first.trim());
		if (!card.matches())
			throw new JMException("No JOB statement found in " + jcl.getName() + ": the job is not submitted.");
		// Job numbers here come from a counter that starts at 1 for each connection object,
		// whereas on a real system JES assigns job numbers itself.
		String jobId = String.format("JOB%05d", ++lastJobNumber);
		String jobName = card.group(1).toUpperCase();
		LocalDateTime now = LocalDateTime.now();
		String time = now.format(DateTimeFormatter.ofPattern("HH.mm.ss"));
		List<String> messages = List.of(
				"                    J E S 2  J O B  L O G  --  S Y S T E M  " + systemName,
				time + " " + jobId + " ---- " + now.format(DateTimeFormatter.ofPattern("EEEE, dd MMM yyyy", Locale.ENGLISH)).toUpperCase() + " ----",
				time + " " + jobId + "  $HASP100 " + jobName + " ON INTRDR");
		spool.add(new JESJob(jobId, jobName, new JESJobDataset[] { new JESJobDataset("JESMSGLG", messages), new JESJobDataset("JESJCL", lines) }));
		return "Job " + jobId + " accepted.";
	}

	synchronized List<JESJob> getSpool() {
		return new ArrayList<>(spool);
	}

	// lines from..to (1-based, inclusive) of the job's output: all its data sets for "ALL", else the named one
	public synchronized InputStream getOutputSDS(String jobId, String ddName, int to, int from, boolean binary) throws JMException {
		JESJob job = spool.stream().filter(j -> j.getJobID().equalsIgnoreCase(jobId)).findFirst()
				.orElseThrow(() -> new JMException("Job " + jobId + " is not on the spool of " + systemName));
		List<String> output = new ArrayList<>();
		for (JESJobDataset dataset : job.getDatasets()) {
			if ("ALL".equalsIgnoreCase(ddName) || dataset.getDDName().equalsIgnoreCase(ddName))
				output.addAll(dataset.getLines());
		}
		int start = Math.max(from, 1) - 1;
		int end = Math.min(to, output.size());
		StringBuilder text = new StringBuilder();
		for (int i = start; i < end; i++)
			text.append(output.get(i)).append('\n');
		return new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8));
	}
}
