/*
 * Drives JCL generation for members of GEN.COBOL, mostly through the jcl command of Example.run;
 * two tests call ZOSGenerationUtil's step writers directly. host() runs once before all tests: it
 * writes twelve member sources, creates the GEN.JCL and GEN.OLDJCL folders and puts the COBOL
 * settings on GEN.COBOL, and single members override those settings with their own set calls.
 * Before running jcl, each test queues dialog answers with TestHost.answer, then reads the
 * generated member back with member. Every test uses its own member names, so the generated
 * members in the shared GEN.JCL folder never collide between tests.
 */
package com.ibm.ftt.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.ui.actions.builders.utils.ZOSGenerationUtil;
import com.ibm.ftt.ui.actions.example.Example;

/**
 * JCL generation (ZOSGenerationUtil) as the start's jcl command runs the builder's sequence. The build
 * settings are the GEN.COBOL data set's own properties, which come before the shared property group.
 */
public class ZOSGenerationUtilTest {

	/**
	 * The array alternates keys and values, which set reads two at a time. Empty strings give a
	 * key an empty value instead of leaving it unset. These values explain the expected cards: for
	 * example, XREF becomes PARM.COBOL=('XREF') and GEN.LOAD becomes DSN=GEN.LOAD(HELLO).
	 */
	static final String[] COBOL = { "JOBCARD", "//GENJB JOB ,\n// MSGCLASS=H", "GENERATEDJCL", "GEN.JCL",
			"COBOL.COMPILE.PROCEDURE", "ELAXFCOC", "COBOL.COMPILE.STEP", "COBOL,20", "COBOL.COMPILE.OPTIONS", "XREF",
			"COBOL.LISTING", "GEN.LISTING", "COBOL.OBJECT", "GEN.OBJ", "COBOL.SYSLIB", "GEN.COPYLIB",
			"COBOL.ERRORFEEDBACK", "true", "COBOL.ERRORFEEDBACK.QUALIFIER", "GEN.ERR", "COBOL.COMPILE.SYSDEBUG", "",
			"COBOL.CICS.USECICS", "false", "COBOL.DB2.USEDB2", "false", "COBOL.IMS.USEIMS", "false",
			"COBOL.COMPILE.OPTIONS.APPEND", "false", "COBOL.ADDITIONALJCL", "", "COBOL.SUBSTITUTIONVARIABLES", "",
			"COBOL.GLOBALVARIABLES", "", "MAINPROGRAMS.COBOL", "false", "LINK.LOAD.MODULE", "GEN.LOAD",
			"LINK.PROCNAME", "ELAXFLNK", "LINK.STEPNAME", "LINK,20", "LINK.OPTIONS", "MAP", "LINK.LIBRARIES",
			"CEE.SCEELKED", "LINK.USER.SPEC.LINK.INST", "false", "LINK.ADDITIONALJCL", "", "RUNTIME.PROCNAME", "ELAXFGO",
			"RUNTIME.PROCSTEPNAME", "RUN,20", "RUNTIME.OPTIONS", "RPTOPTS(ON)", "RUNTIME.ADDITIONALJCL", "",
			"RUNTIME.DEBUG", "false", "RUNTIME.CODECOVERAGE", "false", "RUNTIME.PROGRAMPARMS", "" };

	@BeforeAll
	static void host() throws Exception {
		TestHost.start();
		// Every member that a test generates from must be listed here. Each source is a two-line
		// program whose PROGRAM-ID is the member name.
		for (String member : new String[] { "HELLO", "SYNTAX", "DBPGM", "CCPGM", "OPEN", "LOCKED", "SPPGM", "LMOD", "LONGOPT", "ADDSTEP", "LINKA",
				"LINKB" }) {
			TestHost.write("mvs/GEN.COBOL/" + member + ".cbl", "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. " + member + ".\n");
		}
		// Data sets are folders under mvs and members are files in them. GEN.JCL receives the
		// generated .jcl members, and openRules points GEN.OLDJCL at a migrated flag.
		new File(TestHost.host, "mvs/GEN.JCL").mkdirs();
		new File(TestHost.host, "mvs/GEN.OLDJCL").mkdirs();
		set("zos:GEN.COBOL", COBOL);
	}

	/**
	 * Even indexes are keys and odd indexes their values, so callers must pass an even number of
	 * strings; with an odd count the last key would read past the array.
	 */
	static void set(String res, String... keysAndValues) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(Example.resource(res));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
	}

	/** The start's "jcl RES ACTION": what it prints. */
	static String jcl(String res, int action) throws Exception {
		// System.out is swapped for an autoflushing buffer only around the run and restored in
		// finally, so a throwing run does not leave later output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Example.run(new String[] { "jcl", res, String.valueOf(action) });
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	static String member(String name) throws Exception {
		// This returns null when GEN.JCL holds no name.jcl file, which the tests use to assert
		// that no member was generated.
		File[] files = new File(TestHost.host, "mvs/GEN.JCL").listFiles((d, n) -> n.equals(name + ".jcl"));
		return files.length == 0 ? null : TestHost.read(files[0]);
	}

	@Test
	void compileLinkGoJCL() throws Exception {
		// The answer is queued before the run, and afterwards the first flag of the returned array
		// proves that a dialog with this title was shown.
		boolean[] asked = TestHost.answer("Generate JCL for HELLO.cbl", null, "OK");
		// The action number picks the job, as the FELJOB values in this file show: 0 gives
		// RMTCHECK, 1 CMP, 2 CMPLNK, 3 CMPLNKGO, 4 CMPLNKDB and 5 CMPLNKCC.
		String printed = jcl("GEN.COBOL(HELLO)", 3);
		assertTrue(asked[0]);
		String jcl = member("HELLO");
		// The command prints the saved JCL last, so the captured output must end with the member's
		// text plus one newline.
		assertTrue(printed.endsWith(jcl + "\n"), printed);
		// The two job card lines come straight from the JOBCARD property, and the first compile
		// step is named STP0000.
		assertTrue(jcl.startsWith("//GENJB JOB ,\n// MSGCLASS=H\n//*\n//        SET FELJOB=CMPLNKGO\n//STP0000 EXEC PROC=ELAXFCOC,\n"), jcl);
		// Each card is matched on its own, so order is asserted only inside one string, such as
		// the SYSIN DD followed by the LKED step.
		for (String card : new String[] { "// PARM.COBOL=('XREF')", "//COBOL.SYSPRINT DD DISP=SHR,\n//        DSN=GEN.LISTING(HELLO)",
				"//COBOL.SYSLIN DD DISP=SHR,\n//        DSN=GEN.OBJ(HELLO)", "//COBOL.SYSLIB DD DISP=SHR,\n//        DSN=GEN.COPYLIB",
				"//COBOL.SYSXMLSD DD DUMMY", "//COBOL.SYSIN DD DISP=SHR,\n//        DSN=GEN.COBOL(HELLO)\n//*\n//LKED EXEC PROC=ELAXFLNK,",
				"// PARM.LINK=('MAP')", "//LINK.SYSLIB DD DSN=CEE.SCEELKED,", "//LINK.OBJ0000 DD DISP=SHR,\n//        DSN=GEN.OBJ(HELLO)",
				"//LINK.SYSLIN DD *\n     INCLUDE OBJ0000\n/*", "//LINK.SYSLMOD   DD  DISP=SHR,\n//        DSN=GEN.LOAD(HELLO)",
				"//GO    EXEC   PROC=ELAXFGO,GO=HELLO,\n//        LOADDSN=GEN.LOAD,\n// PARM.RUN=('/RPTOPTS(ON)')\n//\n" }) {
			assertTrue(jcl.contains(card), card + " in\n" + jcl);
		}
	}

	@Test
	void goStepRunOptions() throws Exception {
		// a first option line that the PARM prefix takes past column 71 is split at column 71
		String options = "TRAP(ON),HEAP(32K,32K,ANYWHERE,KEEP,8K,4K),STACK(128K,128K,ANY)";
		set("zos:GEN.COBOL(LONGOPT)", "RUNTIME.OPTIONS", options);
		TestHost.answer("Generate JCL for LONGOPT.cbl", null, "OK");
		jcl("GEN.COBOL(LONGOPT)", 3);
		String parm = "// PARM.RUN=('/" + options + "')";
		// The PARM line is 80 characters: 15 for the prefix, 63 for the options and 2 for the
		// closing quote and parenthesis. The first 71 characters stay on that line, the last 9,
		// 8K,ANY)'), go to a continuation line opened by // and eight spaces, and the null //
		// statement comes after it.
		assertTrue(member("LONGOPT").contains(parm.substring(0, 71) + "\n//        " + parm.substring(71) + "\n//\n"), member("LONGOPT"));
		// an added step before the standard run step leaves the run options to the standard step
		set("zos:GEN.COBOL(ADDSTEP)", "RUNTIME.PROCSTEPNAME", "PRE,21:RUN,20");
		TestHost.answer("Generate JCL for ADDSTEP.cbl", null, "OK");
		jcl("GEN.COBOL(ADDSTEP)", 3);
		// The step list PRE,21:RUN,20 puts an entry ahead of the default RUN,20, yet the expected
		// run-options text is the same single line the default produces in compileLinkGoJCL.
		assertTrue(member("ADDSTEP").contains("//        LOADDSN=GEN.LOAD,\n// PARM.RUN=('/RPTOPTS(ON)')\n"), member("ADDSTEP"));
	}

	@Test
	void syntaxCheckJCL() throws Exception {
		// Action 0 queues no answer and saves no member: the JCL is printed and submitted, so
		// member("SYNTAX") stays null.
		String printed = jcl("GEN.COBOL(SYNTAX)", 0);
		assertTrue(printed.contains("//        SET FELJOB=RMTCHECK\n//STP0000 EXEC PROC=ELAXFCOC,"), printed);
		// The syntax check puts its own options in front, one quoted option per continuation line,
		// and keeps the configured XREF last.
		assertTrue(printed.contains("// PARM.COBOL=('NOC',\n// 'LIB',\n// 'ADATA',\n// 'EX(ADX(ELAXMGUX))',\n// 'XREF')"), printed);
		// The error feedback name is the qualifier GEN.ERR plus the member name, and the data set
		// is opened with DISP=MOD.
		assertTrue(printed.contains("//COBOL.SYSXMLSD DD DSN=GEN.ERR.SYNTAX,\n//        DISP=MOD\n//COBOL.WSEDSF1 DD DSN=GEN.ERR.SYNTAX,"), printed);
		assertTrue(new File(TestHost.host, "mvs/GEN.ERR.SYNTAX").isFile(), "allocated by FEKFERRF");
		assertEquals(null, member("SYNTAX"));
		// submitted at once: the spool holds the printed JCL under the job ID printed
		String jobId = printed.substring(printed.lastIndexOf("Submitted ") + 10).trim();
		String spooled = new String(PBResourceMvsUtils.getJMConnection(Example.system).getOutputSDS(jobId, "JESJCL", 9999, 1, false).readAllBytes());
		// The length check rules out an empty spool read. The printed JCL must appear between a
		// colon line and the Submitted line.
		assertTrue(spooled.length() > 100 && printed.contains(":\n" + spooled + "\nSubmitted " + jobId + "\n"), printed);
	}

	@Test
	void debugAndCodeCoverageJCL() throws Exception {
		set("zos:GEN.COBOL(DBPGM)", "COBOL.DB2.USEDB2", "TRUE", "COBOL.DB2.PRECOMPILER", "false", "COBOL.DB2.DBRMLOCATION", "GEN.DBRM",
				"COBOL.DB2.SYSTSIN", "DSN SYSTEM(DB2A)\nEND", "ASM.ASSEMBLE.OPTIONS", "", "ASM.ASSEMBLE.MACLIBRARIES", "CEE.SCEEMAC");
		TestHost.answer("Generate JCL for DBPGM.cbl", null, "OK");
		// With USEDB2 TRUE, action 4 writes the DBRMLIB DD from COBOL.DB2.DBRMLOCATION and adds a
		// UOPTSTP step that takes ASM.ASSEMBLE.MACLIBRARIES as its SYSLIB. The link step picks up
		// that step's CEEUOPT object from the temporary data set.
		jcl("GEN.COBOL(DBPGM)", 4);
		String jcl = member("DBPGM");
		for (String card : new String[] { "SET FELJOB=CMPLNKDB", "//COBOL.DBRMLIB  DD  DISP=SHR,\n//        DSN=GEN.DBRM(DBPGM)",
				"//UOPTSTP EXEC PROC=ELAXFUOP\n//GENUOPT.SYSLIB DD DSN=CEE.SCEEMAC,DISP=SHR\n//GENUOPT.SYSIN DD *\nCEEUOPT  CSECT",
				"         CEEXOPT  TEST=(ALL,*,PROMPT,'", "//LINK.CEEUOPT DD DSN=&&TEMPOBJ(CEEUOPT),DISP=(OLD,PASS)", "     INCLUDE CEEUOPT",
				"// PARM.RUN=('/RPTOPTS(ON)',\n//        'TEST(ALL,*,PROMPT," }) {
			assertTrue(jcl.contains(card), card + " in\n" + jcl);
		}
		TestHost.answer("Generate JCL for CCPGM.cbl", null, "OK");
		jcl("GEN.COBOL(CCPGM)", 5);
		jcl = member("CCPGM");
		// Action 5 sets the EQA_STARTUP_KEY run option to CC plus the member name instead of
		// building a CEEUOPT step, which the next assertion checks is absent.
		assertTrue(jcl.contains("SET FELJOB=CMPLNKCC") && jcl.contains("EQA_STARTUP_KEY=CC,CCPGM"), jcl);
		assertFalse(jcl.contains("UOPTSTP"), jcl);
	}

	@Test
	void loadModuleNamePrompt() throws Exception {
		IPreferenceStore preferences = CorePlugin.getDefault().getPreferenceStore();
		// The preference is set back to false in finally, so later tests see the default however
		// this test ends.
		preferences.setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", true);
		try {
			set("zos:GEN.COBOL(LMOD)", "com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME", "LMODX");
			// Cancel here stops generation before the Generate JCL confirmation is ever asked, so
			// only this answer is queued and the command prints no JCL.
			boolean[] asked = TestHost.answer("Load Module Name", null, "Cancel");
			assertEquals("no JCL\n", jcl("GEN.COBOL(LMOD)", 3));
			assertTrue(asked[0]);
			// The answers are queued in the order the dialogs come: the load module name first,
			// then the confirmation.
			TestHost.answer("Load Module Name", null, "OK");
			TestHost.answer("Generate JCL for LMOD.cbl", null, "OK");
			jcl("GEN.COBOL(LMOD)", 3);
			String jcl = member("LMOD");
			// The member's LOADMODULE_MEMBERNAME value LMODX replaces the member name both in the
			// SYSLMOD DSN and in GO=.
			assertTrue(jcl.contains("DSN=GEN.LOAD(LMODX)\n") && jcl.contains("PROC=ELAXFGO,GO=LMODX,"), jcl);
		} finally {
			preferences.setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", false);
		}
	}

	@Test
	void openRules() throws Exception {
		boolean[] asked = TestHost.answer("Generate JCL for OPEN.cbl", null, "Cancel");
		// Cancel at the first dialog leaves GEN.JCL without an OPEN member.
		assertEquals("no JCL\n", jcl("GEN.COBOL(OPEN)", 1));
		assertTrue(asked[0]);
		assertEquals(null, member("OPEN"));
		set("zos:GEN.COBOL(OPEN)", "GENERATEDJCL", "GEN.NOJCL");
		TestHost.answer("Generate JCL for OPEN.cbl", null, "OK");
		// GEN.NOJCL has no folder under mvs, so the output data set is missing and the Data Set
		// Not Found message is answered.
		boolean[] missing = TestHost.answer("Data Set Not Found", null, "OK");
		assertEquals("no JCL\n", jcl("GEN.COBOL(OPEN)", 1));
		assertTrue(missing[0]);
		File attributes = new File(TestHost.host, "mvs/attributes.properties");
		// The attributes file may already exist, so its text is kept and the flag is appended;
		// finally writes the kept text back, or deletes the file when there was none.
		String saved = attributes.isFile() ? TestHost.read(attributes) : null;
		TestHost.write("mvs/attributes.properties", (saved == null ? "" : saved + "\n") + "GEN.OLDJCL.migrated=true\n");
		try {
			set("zos:GEN.COBOL(OPEN)", "GENERATEDJCL", "GEN.OLDJCL");
			TestHost.answer("Generate JCL for OPEN.cbl", null, "OK");
			// With GEN.OLDJCL flagged migrated, generation ends with a JCL Generation Error and
			// writes nothing.
			boolean[] migrated = TestHost.answer("JCL Generation Error", null, "OK");
			assertEquals("no JCL\n", jcl("GEN.COBOL(OPEN)", 1));
			assertTrue(migrated[0]);
		} finally {
			if (saved == null) {
				attributes.delete();
			} else {
				TestHost.write("mvs/attributes.properties", saved);
			}
		}
		set("zos:GEN.COBOL(OPEN)", "GENERATEDJCL", "GEN.JCL");
		TestHost.answer("Generate JCL for OPEN.cbl", null, "OK");
		jcl("GEN.COBOL(OPEN)", 1);
		// This first successful write, with action 1, leaves a member holding FELJOB=CMP, which
		// the replace prompts below then meet.
		assertTrue(member("OPEN").contains("SET FELJOB=CMP\n"));
		TestHost.answer("Generate JCL for OPEN.cbl", null, "OK");
		// Answering No keeps the existing member, so it still holds the action 1 JCL, even though
		// action 2 was asked for.
		boolean[] replace = TestHost.answer("Member Already Exists", null, "No");
		assertEquals("no JCL\n", jcl("GEN.COBOL(OPEN)", 2));
		assertTrue(replace[0] && member("OPEN").contains("SET FELJOB=CMP\n"));
		TestHost.answer("Generate JCL for OPEN.cbl", null, "OK");
		// Yes replaces the member with the action 2 JCL, FELJOB=CMPLNK.
		TestHost.answer("Member Already Exists", null, "Yes");
		jcl("GEN.COBOL(OPEN)", 2);
		assertTrue(member("OPEN").contains("SET FELJOB=CMPLNK\n"));
	}

	@Test
	void lockRules() throws Exception {
		// A fresh object serves as a second lock owner, so generation cannot count this lock as
		// its own.
		Object other = new Object();
		IPhysicalResource dataSet = (IPhysicalResource) Example.resource("zos:GEN.JCL");
		// The lock is on the member name LOCKED in GEN.JCL before that member exists, so
		// generation refuses to create it.
		assertEquals(1, LockManager.INSTANCE.lock(other, dataSet, "LOCKED"));
		TestHost.answer("Generate JCL for LOCKED.cbl", null, "OK");
		boolean[] refused = TestHost.answer("JCL Generation Error", null, "OK");
		assertEquals("no JCL\n", jcl("GEN.COBOL(LOCKED)", 1));
		assertTrue(refused[0]);
		assertEquals(null, member("LOCKED"));
		LockManager.INSTANCE.unlock(other, dataSet, "LOCKED");
		TestHost.answer("Generate JCL for LOCKED.cbl", null, "OK");
		jcl("GEN.COBOL(LOCKED)", 1);
		IPhysicalResource locked = (IPhysicalResource) Example.resource("zos:GEN.JCL(LOCKED)");
		assertEquals(1, LockManager.INSTANCE.lock(other, locked), "the new member's lock is released");
		TestHost.answer("Generate JCL for LOCKED.cbl", null, "OK");
		TestHost.answer("Member Already Exists", null, "Yes");
		// With the existing member locked by the other owner, even a Yes to replace ends in an
		// error, and the member keeps its action 1 JCL.
		refused = TestHost.answer("JCL Generation Error", null, "OK");
		assertEquals("no JCL\n", jcl("GEN.COBOL(LOCKED)", 2));
		assertTrue(refused[0] && member("LOCKED").contains("SET FELJOB=CMP\n"));
		LockManager.INSTANCE.unlock(other, locked);
		TestHost.answer("Generate JCL for LOCKED.cbl", null, "OK");
		TestHost.answer("Member Already Exists", null, "Yes");
		jcl("GEN.COBOL(LOCKED)", 2);
		assertTrue(member("LOCKED").contains("SET FELJOB=CMPLNK\n"));
		// Taking the lock again at the end shows that the replacing run left no lock of its own on
		// the member.
		assertEquals(1, LockManager.INSTANCE.lock(other, locked), "the member's lock is released");
		LockManager.INSTANCE.unlock(other, locked);
	}

	@Test
	void linkStepOfSeveralMembers() throws Exception {
		set("zos:GEN.COBOL(LINKB)", "COBOL.OBJECT", "GEN.OBJB");
		IPhysicalResource first = (IPhysicalResource) Example.resource("zos:GEN.COBOL(LINKA)");
		Vector<Object> sources = new Vector<>(List.of(first, Example.resource("zos:GEN.COBOL(LINKB)")));
		// The steps run in the order that generation needs: action, open, job card, compile, link,
		// close. Each step returns true on success, and the && chain stops at the first false.
		ZOSGenerationUtil gen = new ZOSGenerationUtil();
		gen.setAction(2);
		assertTrue(gen.openJCLFileForSyntax(first) && gen.writeJobCard(first) && gen.writeCompileStep(sources, 2));
		assertTrue(gen.writeLinkStep(sources, first) && gen.closeJCLFileForSyntax());
		// each object DD names the data set that its member's compile step wrote
		String jcl = TestHost.read(new File(gen.getJclFilePath()));
		assertTrue(jcl.contains("//COBOL.SYSLIN DD DISP=SHR,\n//        DSN=GEN.OBJB(LINKB)\n"), jcl);
		// Object DDs are numbered in source order: OBJ0000 is LINKA in GEN.OBJ, and OBJ0001 is
		// LINKB in its own GEN.OBJB.
		assertTrue(jcl.contains("DD DISP=SHR,\n//        DSN=GEN.OBJ(LINKA)\n//LINK.OBJ0001 DD DISP=SHR,\n//        DSN=GEN.OBJB(LINKB)\n"), jcl);
	}

	@Test
	void db2BindAndStoredProcedureStepsOfABuild() throws Exception {
		IPhysicalResource source = (IPhysicalResource) Example.resource("zos:GEN.COBOL(SPPGM)");
		set("zos:GEN.COBOL(SPPGM)", "COBOL.DB2.USEDB2", "TRUE", "COBOL.DB2.PRECOMPILER", "false", "COBOL.DB2.DBRMLOCATION", "GEN.DBRM",
				"COBOL.DB2.SYSTSIN", "DSN SYSTEM(DB2A)\nEND");
		ZOSGenerationUtil gen = new ZOSGenerationUtil();
		gen.setAction(2);
		Vector<Object> sources = new Vector<>(List.of(source));
		// A single source in the Vector still goes through the same multi-source compile and link
		// writers.
		assertTrue(gen.openJCLFileForSyntax(source) && gen.writeJobCard(source) && gen.writeCompileStep(sources, 2));
		assertTrue(gen.writeDB2BindStep(source) && gen.writeLinkStep(sources, source));
		assertTrue(gen.writeSPCreateProcStep("CREATE PROCEDURE GEN.SPPGM() EXTERNAL NAME SPPGM"));
		// The quotes around X in the last SQL argument come out doubled, as ''X'', inside the
		// quoted SQL string of the generated INSERT.
		assertTrue(gen.writeSPSourceStep(source, "GEN", "SPPGM", "2024-01-31", "12.00.00", "", "1", "N", "CREATE PROCEDURE 'X'", "DB2A", "USER1"));
		assertTrue(gen.writeSPOptsStep("GEN", "SPPGM", "2024-01-31", "12.00.00", "", "user1") && gen.closeJCLFileForSyntax());
		String jcl = TestHost.read(new File(gen.getJclFilePath()));
		// With USEDB2 TRUE and PRECOMPILER false, the compile options begin with SQL. The BIND
		// step takes DBRMLIB from COBOL.DB2.DBRMLOCATION and indents each SYSTSIN line by five
		// spaces. The three stored procedure steps are numbered SPSTEP1 to SPSTEP3, each with
		// COND=(4,LT).
		for (String card : new String[] { "SET FELJOB=CMPLNK\n", "// PARM.COBOL=('SQL',", "//COBOL.SYSXMLSD DD DSN=GEN.ERR.SPPGM,",
				"//BIND EXEC PGM=IKJEFT01 \n//SYSPRINT DD SYSOUT=*\n//SYSTSPRT DD SYSOUT=*\n//DBRMLIB  DD  DSN=GEN.DBRM,DISP=SHR\n     DSN SYSTEM(DB2A)\n     END\n/*\n",
				"//SPSTEP1 EXEC PROC=ELAXFSP,COND=(4,LT)\n//REGSP.SYSIN    DD *\nCREATE PROCEDURE GEN.SPPGM() EXTERNAL NAME SPPGM;\n",
				"//SPSTEP2 EXEC PROC=ELAXFSQL,COND=(4,LT)\n//INVSQL.SYSIN    DD *\nDELETE FROM SYSIBM.SYSROUTINES_SRC\nWHERE SCHEMA = 'GEN'\n",
				"'2024-01-31','12.00.00','',1,'N',\n'CREATE PROCEDURE ''X'''\n);", "//SPSTEP3 EXEC PROC=ELAXFSQL,COND=(4,LT)\n", "'','','','USER1',\n" }) {
			assertTrue(jcl.contains(card), card + " in\n" + jcl);
		}
	}
}
