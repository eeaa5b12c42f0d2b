/*
 * Runs an install through the launcher in a child process, then checks the removal. juninst,
 * started beside the destination, removes everything when space is typed into its dialog. Tab and
 * then space exits with 8 and leaves the files. FileSet.uninstall is also called directly to see
 * that each file is named before it is deleted.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UninstallerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The destination name holds a space, so the install and juninst have to cope with it; the
	 * launcher must exit with 0.
	 */
	File installDemo() throws Exception {
		File dir = tmp.newFolder("run");
		File dest = new File(tmp.getRoot(), "dest one");
		TestSupport.payload(dir, "a.txt", "one", "b.txt", "two");
		Files.write(new File(dir, "install.script").toPath(), ("destination=" + dest).getBytes());
		assertEquals(0, TestSupport.exitCode(TestSupport.launcher(dir, null, "/p")));
		return dest;
	}

	@Test
	public void juninstRemovesTheInstalledProgram() throws Exception {
		File dest = installDemo();
		// out.txt is written in the destination's parent folder, which survives the removal, so
		// the log can still be read afterwards.
		Process p = TestSupport.start(dest.getParentFile(), null, new File(dest, "juninst").getPath());
		TestSupport.typeIntoDialog(KeyEvent.VK_SPACE);
		assertEquals(0, TestSupport.exitCode(p));
		assertFalse(dest.exists());
		assertTrue(TestSupport.output(dest.getParentFile()).contains("Deleted file " + dest + "/a.txt"));
	}

	@Test
	public void eachFileIsNamedInTheDialogBeforeItGoes() throws Exception {
		Vector files = new Vector();
		files.addElement(tmp.newFile("a.txt").getPath());
		String dest = tmp.getRoot() + "/set/";
		FileSet fs = new FileSet("Demo", "Demo");
		fs.install(Jfile.getCPP(), files, dest);
		final Vector named = new Vector();
		// Records each name along with whether that file still existed at the moment it was shown;
		// "true" proves the name comes before the deletion.
		SelectUninstall select = new SelectUninstall(new Frame(), false) {
			public void setFileName(String name) {
				named.addElement(name + " " + new File(name).exists());
			}
		};
		fs.uninstall(Jfile.getCPP(), select);
		select.dispose();
		assertEquals("[" + dest + "a.txt true]", named.toString());
		assertFalse(new File(dest).exists());
	}

	@Test
	public void cancelLeavesEverything() throws Exception {
		File dest = installDemo();
		Process p = TestSupport.start(dest.getParentFile(), null, new File(dest, "juninst").getPath());
		TestSupport.typeIntoDialog(KeyEvent.VK_TAB, KeyEvent.VK_SPACE);
		// Tab followed by space ends juninst with exit code 8, and all four entries in the
		// destination stay in place.
		assertEquals(8, TestSupport.exitCode(p));
		assertEquals(4, dest.list().length);
	}

	@Test
	public void missingLogIsReported() throws Exception {
		File dir = tmp.newFolder("empty");
		// With no uninstall log in the working folder, Uninstaller exits with 8 and reports the
		// error.
		Process p = TestSupport.start(dir, null, "java", "-cp", TestSupport.CLASSES, "Uninstaller");
		assertEquals(8, TestSupport.exitCode(p));
		assertTrue(TestSupport.output(dir).contains("Error processing uninstall log"));
	}
}
