/*
 * Runs the nominate and clear commands through Example.run on three kinds of resource and checks
 * the properties they leave behind. The three kinds are members of data sets on the connected
 * system, the same members reached through the subproject with a "project:" spec, and workspace
 * files with a "local:" spec. A nominated member or file gets MAINPROGRAM set to TRUE. Its
 * language entry, MAINPROGRAMS.<suffix> and MAINPROGRAMS.<suffix>.NAME, goes on the data set or
 * the subproject; for local files the name goes on the project. The @BeforeAll hook fills the host
 * and workspace once, and nothing here resets the properties between tests, so each test nominates
 * what it checks.
 */
package com.ibm.ftt.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.ui.actions.example.Example;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.QualifiedName;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class NominateEntryPointTest {

	/**
	 * Qualifier of every persistent property read by local(); it also prefixes the project's
	 * PBSETMAIN key, so the full key repeats the qualifier.
	 */
	static final String NAV = "com.ibm.ftt.ui.views.navigator";

	@BeforeAll
	static void host() throws Exception {
		TestHost.start();
		// One member per language data set, plus a second COBOL member, BYE, so that nominating
		// one member can be seen to reset another in the same data set; all members get the same
		// text.
		for (String m : new String[] { "NOM.COBOL/HELLO.cbl", "NOM.COBOL/BYE.cbl", "NOM.PLI/HELLO.pli", "NOM.ASM/HELLO.asm",
				"NOM.C/HELLO.c", "NOM.CPP/HELLO.cpp" }) {
			TestHost.write("mvs/" + m, "       PROGRAM-ID. X.\n");
		}
		// One file at the project root and one in the folder sub, so that a reset can be checked
		// across folders of one project.
		TestHost.writeLocal("NOMPROJ/HELLO.cbl", "       PROGRAM-ID. HELLO.\n");
		TestHost.writeLocal("NOMPROJ/sub/BYE.cbl", "       PROGRAM-ID. BYE.\n");
	}

	/**
	 * Hands the command and the resource spec to Example as its two arguments, as the start's
	 * command line would.
	 */
	static void run(String command, String res) throws Exception {
		Example.run(new String[] { command, res });
	}

	/** The member's or data set's resource properties (the physical resource, as `props` shows them). */
	static IResourceProperties props(String res) {
		// A "project:" spec such as "project:NOM.COBOL(HELLO)" resolves through Example.resource
		// to the logical resource; a bare spec such as "NOM.COBOL" is looked up by name on the
		// connected system.
		Object r = res.startsWith("project:") ? Example.resource(res) : Example.system.findResource(res);
		return ResourcePropertiesManager.INSTANCE.getResourceProperties(r);
	}

	static IResourceProperties subProject() {
		// The subproject holding the connected system's resources, which keeps the MAINPROGRAMS
		// entries for logical nominations.
		return ResourcePropertiesManager.INSTANCE.getResourceProperties(LZOSResource.subProjectOf(Example.system));
	}

	static String local(String path, String key) throws Exception {
		// A path with a slash names a file, e.g. "NOMPROJ/HELLO.cbl"; a bare name such as
		// "NOMPROJ" names the project. An unset property reads as null.
		IResource r = path.contains("/") ? ResourcesPlugin.getWorkspace().getRoot().getFile(new org.eclipse.core.runtime.Path(path))
				: ResourcesPlugin.getWorkspace().getRoot().getProject(path);
		return r.getPersistentProperty(new QualifiedName(NAV, key));
	}

	@Test
	void nominate() throws Exception {
		run("nominate", "NOM.COBOL(HELLO)");
		assertEquals("TRUE", props("NOM.COBOL(HELLO)").getProperty("MAINPROGRAM"));
		// The data set gets both the language flag and the member's name.
		assertEquals("TRUE", props("NOM.COBOL").getProperty("MAINPROGRAMS.COBOL"));
		assertEquals("HELLO", props("NOM.COBOL").getProperty("MAINPROGRAMS.COBOL.NAME"));

		run("nominate", "project:NOM.COBOL(HELLO)");
		assertEquals("TRUE", props("project:NOM.COBOL(HELLO)").getProperty("MAINPROGRAM"));
		assertEquals("HELLO", subProject().getProperty("MAINPROGRAMS.COBOL.NAME"));
		// A logical nomination is recorded among the plug-in's icon changes for that logical
		// resource.
		assertTrue(ResourcesCorePlugin.getIconChanges().contains(Example.resource("project:NOM.COBOL(HELLO)")));

		run("nominate", "local:NOMPROJ/HELLO.cbl");
		assertEquals("TRUE", local("NOMPROJ/HELLO.cbl", "MAINPROGRAM"));
		// For a workspace file the name is kept on its project, not on a data set or subproject.
		assertEquals("HELLO", local("NOMPROJ", NAV + ".PBSETMAIN"));
	}

	@Test
	void clear() throws Exception {
		run("nominate", "NOM.COBOL(BYE)");
		run("clear", "NOM.COBOL(BYE)");
		assertEquals("FALSE", props("NOM.COBOL(BYE)").getProperty("MAINPROGRAM"));
		// Clearing a physical member leaves the name as an empty string, whereas clearing a local
		// file removes the project's property, so it reads as null.
		assertEquals("", props("NOM.COBOL").getProperty("MAINPROGRAMS.COBOL.NAME"));

		run("nominate", "project:NOM.COBOL(BYE)");
		run("clear", "project:NOM.COBOL(BYE)");
		assertEquals("FALSE", props("project:NOM.COBOL(BYE)").getProperty("MAINPROGRAM"));
		assertEquals("", subProject().getProperty("MAINPROGRAMS.COBOL.NAME"));

		run("nominate", "local:NOMPROJ/sub/BYE.cbl");
		run("clear", "local:NOMPROJ/sub/BYE.cbl");
		assertEquals("FALSE", local("NOMPROJ/sub/BYE.cbl", "MAINPROGRAM"));
		assertNull(local("NOMPROJ", NAV + ".PBSETMAIN"));
		// The most recent icon change must be the local file just cleared.
		Object last = ResourcesCorePlugin.getIconChanges().get(ResourcesCorePlugin.getIconChanges().size() - 1);
		assertEquals(Example.resource("local:NOMPROJ/sub/BYE.cbl"), last);

		// a local file wrapped by a local z/OS project is unwrapped
		run("nominate", "zfile:NOMPROJ/HELLO.cbl");
		// The zfile spec's nomination lands on the underlying workspace file's persistent
		// property.
		assertEquals("TRUE", local("NOMPROJ/HELLO.cbl", "MAINPROGRAM"));
		run("clear", "zfile:NOMPROJ/HELLO.cbl");
		assertEquals("FALSE", local("NOMPROJ/HELLO.cbl", "MAINPROGRAM"));
	}

	@Test
	void nominatingAnotherResetsTheFirst() throws Exception {
		ZOSPartitionedDataSet cobol = (ZOSPartitionedDataSet) Example.system.findResource("NOM.COBOL");
		// Counts the events already published, so the check below concerns only those this test
		// causes.
		int published = cobol.getResourcePublisher().getPublished().size();
		run("nominate", "NOM.COBOL(HELLO)");
		run("nominate", "NOM.COBOL(BYE)");
		assertEquals("FALSE", props("NOM.COBOL(HELLO)").getProperty("MAINPROGRAM"));
		assertEquals("TRUE", props("NOM.COBOL(BYE)").getProperty("MAINPROGRAM"));
		assertEquals("BYE", props("NOM.COBOL").getProperty("MAINPROGRAMS.COBOL.NAME"));
		java.util.List<ResourceSubscriptionEvent> events = cobol.getResourcePublisher().getPublished();
		assertTrue(events.size() > published);
		// The last published event must have type 51 and the data set as its source.
		assertEquals(51, events.get(events.size() - 1).getType());
		assertEquals(cobol, events.get(events.size() - 1).getSource());

		// logical: any member of the subproject, here in another data set
		run("nominate", "project:NOM.COBOL(HELLO)");
		// Nominating a member of another data set in the subproject resets the COBOL member.
		run("nominate", "project:NOM.PLI(HELLO)");
		assertEquals("FALSE", props("project:NOM.COBOL(HELLO)").getProperty("MAINPROGRAM"));
		assertEquals("TRUE", props("project:NOM.PLI(HELLO)").getProperty("MAINPROGRAM"));
		assertEquals("HELLO", subProject().getProperty("MAINPROGRAMS.PLI.NAME"));
		run("nominate", "project:NOM.C(HELLO)");
		run("nominate", "project:NOM.COBOL(HELLO)");
		// NOM.C records under the CPP suffix, so the later COBOL nomination resets the entry that
		// the C nomination set.
		assertEquals("FALSE", subProject().getProperty("MAINPROGRAMS.CPP"));

		// local: files of the project and of its folders
		run("nominate", "local:NOMPROJ/sub/BYE.cbl");
		// Nominating the root file resets the file in sub, and the reverse below, so the reset
		// crosses folders.
		run("nominate", "local:NOMPROJ/HELLO.cbl");
		assertEquals("FALSE", local("NOMPROJ/sub/BYE.cbl", "MAINPROGRAM"));
		run("nominate", "local:NOMPROJ/sub/BYE.cbl");
		assertEquals("FALSE", local("NOMPROJ/HELLO.cbl", "MAINPROGRAM"));
		assertEquals("BYE", local("NOMPROJ", NAV + ".PBSETMAIN"));
	}

	@Test
	void eachLanguageSetsItsOwnEntry() throws Exception {
		// Columns are the data set, a label for failure messages, and the MAINPROGRAMS key suffix;
		// C and CPP share the CPP suffix, so {"NOM.C","C","CPP"} checks MAINPROGRAMS.CPP.NAME.
		String[][] cases = { { "NOM.PLI", "PLI", "PLI" }, { "NOM.ASM", "HLASM", "ASM" }, { "NOM.C", "C", "CPP" }, { "NOM.CPP", "CPP", "CPP" } };
		for (String[] c : cases) {
			run("nominate", c[0] + "(HELLO)");
			assertEquals("TRUE", props(c[0] + "(HELLO)").getProperty("MAINPROGRAM"), c[1]);
			assertEquals("TRUE", props(c[0]).getProperty("MAINPROGRAMS." + c[2]), c[1]);
			assertEquals("HELLO", props(c[0]).getProperty("MAINPROGRAMS." + c[2] + ".NAME"), c[1]);
			// A non-COBOL nomination leaves the COBOL flag FALSE.
			assertEquals("FALSE", props(c[0]).getProperty("MAINPROGRAMS.COBOL"), c[1]);
			run("clear", c[0] + "(HELLO)");
			assertEquals("FALSE", props(c[0] + "(HELLO)").getProperty("MAINPROGRAM"), c[1]);
			// For these languages clearing leaves CEESTART as the name, not the empty string that
			// clear() sees for COBOL.
			assertEquals("CEESTART", props(c[0]).getProperty("MAINPROGRAMS." + c[2] + ".NAME"), c[1]);

			run("nominate", "project:" + c[0] + "(HELLO)");
			assertEquals("HELLO", subProject().getProperty("MAINPROGRAMS." + c[2] + ".NAME"), c[1]);
			run("clear", "project:" + c[0] + "(HELLO)");
			assertEquals("CEESTART", subProject().getProperty("MAINPROGRAMS." + c[2] + ".NAME"), c[1]);
		}
	}
}
