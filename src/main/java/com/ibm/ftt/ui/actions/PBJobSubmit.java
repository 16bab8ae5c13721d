package com.ibm.ftt.ui.actions;

import com.ibm.etools.zos.subsystem.jes.JMConnection;
import com.ibm.etools.zos.subsystem.jes.JMException;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;

/**
 * Submits JCL through the Job Monitor connection of a system and keeps a job ID to workspace path
 * map in jobId.properties under the plugin state location. Results of the last submitLocal call
 * stay in the public fields.
 */
public class PBJobSubmit {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    protected String jobRequestString = ""; //$NON-NLS-1$
    
	/**
	 * Set only when the Job Monitor throws, and submitLocal does not clear it, so it may hold the
	 * message of an earlier call.
	 */
	public String resultMsg = ""; //$NON-NLS-1$
	
	/**
	 * Reloaded from disk before every lookup or store; load adds to the entries already held here.
	 */
	public Properties props = new Properties();
	
	/**
	 * The job Id returned from the submit
	 */
	public String jobId = ""; //$NON-NLS-1$
	
    /**
     * The result code from the submit action
     */
    public int resultCode = 0;
    /**
     * resultCode is 0 before a submit completes, and stays 0 when the JCL file does not exist.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_JMNOTCONNECTED = 2;
    public static final int RESULT_JMEXCEPTION = 3;

    public PBJobSubmit()
    {
		super();
    }

	/**
	 * Submits a local JCL file to the given system and parses the job ID from the response.
	 */
	public String submitLocal(String cmdText, String systemName)
	{
		// Reset first so that every early return leaves no job ID or result code from a previous
		// call.
		String longJobId = ""; //$NON-NLS-1$
		jobId = ""; //$NON-NLS-1$
		resultCode = 0;
		Trace.trace(this, ActionsPlugin.TRACE_ID, 3, "*** PBJobSubmit entering submitRemote() method ***"); //$NON-NLS-1$
		try
		{
			IOSImage os = PBResourceUtils.findSystem(systemName, 2);

			// if jm server does not exist, can't submit job
			if (!PBResourceMvsUtils.checkJMConnect(os))
			{
				Trace.trace(this, ActionsPlugin.TRACE_ID, 3, "*** Job Monitor Server not connected ***"); //$NON-NLS-1$
				resultCode = RESULT_JMNOTCONNECTED;
				// The constant name is returned instead of a job ID, so callers must check
				// resultCode rather than the returned text.
				return "RESULT_JMNOTCONNECTED"; //$NON-NLS-1$
			}

			File f = new File(cmdText);

			// if file doesn't exist, bail
			if (!f.exists())
			{
				// Returns "" with resultCode still 0, so the IResource overload stores nothing.
				return jobId;
			}
			
			longJobId = PBResourceMvsUtils.getJMConnection(os).submit(f);
			
			// The response is cut at its first period before the markers are searched. "Job
			// J0001234 accepted." becomes "Job J0001234 accepted", then e1 = 0, e2 = 12 and
			// substring(4, 12) gives "J0001234". A period before " accepted" leaves the job ID
			// empty.
			int index = longJobId.indexOf("."); //$NON-NLS-1$
	        if (index > -1)
	        {
	            longJobId = longJobId.substring(0,index);
	        }
			
		    
			int e1 = -1;
			int e2 = -1;
	        // search for starting and ending positions of the substring of the submit response
	        // that contains the job ID
	        if (longJobId!=null){
	        	e1 = longJobId.indexOf("Job "); //$NON-NLS-1$
	 	        e2 = longJobId.indexOf(" accepted"); //$NON-NLS-1$
	        }
	        // if we found a valid beginning and ending location in the string
	        if (e1>-1 && e2>-1){
	        	// parse out the job id
		        jobId = longJobId.substring(e1+4, e2);
	        }
	        
			Trace.trace(this, ActionsPlugin.TRACE_ID, 3, "   JobId: "+jobId); //$NON-NLS-1$

			resultCode = RESULT_OK;
		}
		catch (JMException je)
		{
			LogUtil.log(IStatus.ERROR, "*** JMException has occured in submitLocal() of PBJobSubmit ***" + je, "com.ibm.ftt.ui.actions",je); //$NON-NLS-1$ //$NON-NLS-2$
			resultCode = RESULT_JMEXCEPTION;
			resultMsg = je.getMessage();
			return "RESULT_JMEXCEPTION"; //$NON-NLS-1$
		}
		
		return jobId;
	}
	
	/**
	 * @param jclFile - temp file name of the generated JCL for submit
	 * @param system - system to submit to
	 */
	public String submitGeneratedJCL(String jclFile, IOSImage system){
		// This local shadows the field, so this method never updates jobId, resultCode or
		// resultMsg.
		String jobId = ""; //$NON-NLS-1$;
		String jobString = ""; //$NON-NLS-1$;
		File f = new File(jclFile);

		// if file doesn't exist, bail
		if (!f.exists())
		{
			return jobId;
		}
		
		try{
			JMConnection jmc = null;
			if(system != null){
				jmc = PBResourceMvsUtils.getJMConnection(system);
			}
			if(jmc != null){
				jobString = jmc.submit(f);
			}else{
				// null means no system or no connection, while "" means a missing file or no
				// parsable job ID.
				return null;
			}
		}catch(JMException jm){
			LogUtil.log(IStatus.ERROR, "JMException occured in PBJobSumit.submitGeneratedJCL", "com.ibm.ftt.ui.actions", jm); //$NON-NLS-1$ //$NON-NLS-2$
			jm.printStackTrace();
		}
		
		// Same response parsing as submitLocal.
		int index = jobString.indexOf("."); //$NON-NLS-1$
        if (index > -1)
        {
           jobString = jobString.substring(0,index);
        }
		
	    
		int e1 = -1;
		int e2 = -1;
        // search for starting and ending positions of the substring of the submit response
        // that contains the job ID
        if (jobString!=null){
        	e1 = jobString.indexOf("Job "); //$NON-NLS-1$
 	        e2 = jobString.indexOf(" accepted"); //$NON-NLS-1$
        }
        // if we found a valid beginning and ending location in the string
        if (e1>-1 && e2>-1){
        	// parse out the job id
        	jobId = jobString.substring(e1+4, e2);
        }

		return jobId;
	}
	
	/**
	 * 
	 * @param resource
	 * @param systemName
	 */
	public void submitLocal(IResource resource, String systemName){
		
		// get the jcl filename
		String jclStr = resource.getLocation().toString();
		
		// The file system location is submitted, but the workspace full path is what gets stored.
		submitLocal(jclStr,systemName);
		
		if (resultCode == RESULT_OK)
		{
			// stuff jobid/resource location into property file
			storeJobIdAndResourceLocation(jobId, resource);
		}		
	}

	/**
	 * Returns null when the job ID has no stored entry.
	 */
	public String getResourceLocationForJobID(String jobId){
		
		readPropertyFile();
		
		String propId = props.getProperty(jobId);
		
		return propId;
	}
	
	protected void storeJobIdAndResourceLocation(String id, IResource resource)
	{
		// Read first, because the write below replaces the whole file and entries from earlier
		// sessions must survive.
		readPropertyFile();
		
		props.setProperty(id, resource.getFullPath().toString());
		
		writePropertyFile();
	}
	
	/**
	 * A missing file is only logged, and props keeps whatever it already holds.
	 */
	private void readPropertyFile(){
		// open the properties file - a missing file is only logged
		String propFileName = ActionsPlugin.getDefault().getStateLocation().toString() + "/jobId.properties"; //$NON-NLS-1$
		
		File propFile = new File(propFileName);

		try
		{
			try (FileInputStream fis = new FileInputStream(propFile)) {
				props.load(fis);
			}
		}
		catch (FileNotFoundException fe)
		{
			LogUtil.log(IStatus.ERROR,"File not found Exception reading jobid property file" + fe, "com.ibm.ftt.ui.actions", fe); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (IOException e)
		{
			LogUtil.log(IStatus.ERROR,"IOException writing jobid property file" + e, "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * FileOutputStream creates the file or truncates it, so the complete map is written every
	 * time.
	 */
	private void writePropertyFile(){
		// open the properties file - if file doesn't exist, create it
		String propFileName = ActionsPlugin.getDefault().getStateLocation().toString() + "/jobId.properties"; //$NON-NLS-1$
		
		File propFile = new File(propFileName);

		try
		{
			try (FileOutputStream fos = new FileOutputStream(propFile)) {
				props.store(fos, "Properties of submitted jobs"); //$NON-NLS-1$
			}
		}
		catch (FileNotFoundException fe)
		{
			LogUtil.log(IStatus.ERROR,"File not found Exception writing jobid property file" + fe, "com.ibm.ftt.ui.actions", fe); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (IOException e)
		{
			LogUtil.log(IStatus.ERROR,"IOException writing jobid property file" + e, "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
}
