/*
 * Runs the whole launcher as a separate process through the TestSupport helpers. Keys are sent
 * into its dialog, and the tests check the exit code, the installed files, the recorded script and
 * that the unpacked payload is removed. install.unzip is also called directly to check entry
 * selection, paths that lead outside the folder, and which written files it lists in
 * install.fileList.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LauncherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void recordsTheChosenDestinationAndInstallsThere() throws Exception {
		File dir = tmp.newFolder("run");
		File home = tmp.newFolder("home");
		TestSupport.payload(dir, "a.txt", "first file", "b.txt", "second");
		// Given the home folder, the default destination is expected under it, at home/bin/Demo.
		// /r records the answer in my.script.
		Process p = TestSupport.launcher(dir, home.getPath(), "/r", "my.script");
		TestSupport.typeIntoDialog(KeyEvent.VK_SPACE);
		// The process output serves as the failure message, and exit code 0 means the install
		// reached its end.
		assertEquals(TestSupport.output(dir), 0, TestSupport.exitCode(p));

		File dest = new File(home, "bin/Demo");
		assertEquals("first file", read(new File(dest, "a.txt")));
		assertEquals("second", read(new File(dest, "b.txt")));
		assertTrue(new File(dest, "uninstall.log").exists());
		assertTrue(new File(dest, "juninst").canExecute());
		Properties script = new Properties();
		script.load(new java.io.FileInputStream(new File(dir, "my.script")));
		// Both paths go through File.getPath, so a trailing separator in the recorded value does
		// not matter.
		assertEquals(dest.getPath(), new File(script.getProperty("destination")).getPath());
		// The payload unpacked into the run folder must be gone after the install.
		assertFalse(new File(dir, "a.txt").exists());
		assertFalse(new File(dir, "b.txt").exists());
	}

	@Test
	public void playsAScriptWithNoWindowOverStaleFiles() throws Exception {
		File dir = tmp.newFolder("run");
		File dest = new File(tmp.getRoot(), "dest");
		TestSupport.payload(dir, "a.txt", "new");
		// a longer file left from an earlier run must not keep its tail
		Files.write(new File(dir, "a.txt").toPath(), "an older and longer text".getBytes());
		// With /p and no script name, the launcher reads install.script in the run folder and
		// shows no window.
		Files.write(new File(dir, "install.script").toPath(), ("destination=" + dest).getBytes());
		assertEquals(0, TestSupport.exitCode(TestSupport.launcher(dir, null, "/p")));
		assertEquals("new", read(new File(dest, "a.txt")));
	}

	@Test
	public void cancelInstallsNothing() throws Exception {
		File dir = tmp.newFolder("run");
		File dest = new File(tmp.getRoot(), "dest");
		TestSupport.payload(dir, "a.txt", "text");
		Files.write(new File(dir, "my.script").toPath(), ("destination=" + dest).getBytes());
		Process p = TestSupport.launcher(dir, null, "/l", "my.script");
		// Exit code 8 with no dest folder means the page ended without Next and nothing was
		// copied.
		TestSupport.typeIntoDialog(KeyEvent.VK_TAB, KeyEvent.VK_SPACE);
		assertEquals(8, TestSupport.exitCode(p));
		assertFalse(dest.exists());
		assertFalse(new File(dir, "a.txt").exists());
	}

	@Test
	public void badOptionPrintsUsage() throws Exception {
		File dir = tmp.newFolder("run");
		TestSupport.payload(dir, "a.txt", "text");
		// An unknown option exits with 8 and writes a usage text to the output.
		assertEquals(8, TestSupport.exitCode(TestSupport.launcher(dir, null, "/x")));
		assertTrue(TestSupport.output(dir).contains("usage:"));
	}

	@Test
	public void unzipWritesTheNamedEntryAloneAndNothingOutsideTheFolder() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// Each entry holds its own name as its content, so the content of a file shows which entry
		// wrote it.
		for (String name : new String[] {"../escape.txt", "sub/one.txt", "two.txt", "readme.txt"}) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(name.getBytes());
		}
		zip.close();
		File dir = tmp.newFolder("dir");

		// With an entry name given, only that entry is written, so two.txt must not exist yet.
		install.unzip(new ZipInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())), "sub/one.txt", dir.getPath());
		assertEquals("sub/one.txt", read(new File(dir, "sub/one.txt")));
		assertFalse(new File(dir, "two.txt").exists());

		install.unzip(new ZipInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())), null, dir.getPath());
		assertTrue(new File(dir, "two.txt").exists());
		// "../escape.txt" would have landed in the temporary root, one level above dir.
		assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
		// what it writes is deleted at clean-up, except readme files
		assertTrue(install.fileList.contains(dir.getPath() + File.separator + "two.txt"));
		assertTrue(new File(dir, "readme.txt").exists());
		assertFalse(install.fileList.contains(dir.getPath() + File.separator + "readme.txt"));
	}
}
