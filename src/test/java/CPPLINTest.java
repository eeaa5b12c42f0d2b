/*
 * Tests the implementation that Jfile.getCPP picks on this host against the live system. It
 * compares free space with df, checks the environment and the root test, and checks that registry
 * values outlast the CPPLIN instance that wrote them. It also covers dependency states, the
 * uninstall script, and the file modes set by the install hooks and by setPermissions.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CPPLINTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	CPP cpp = Jfile.getCPP();

	/**
	 * df prints a header line and then the available KiB. Everything after the first newline is
	 * parsed, so "Avail\n12345\n" gives 12345.
	 */
	static long dfAvailable(String dir) {
		String out = new RunExec().execGetOutput("df -k --output=avail " + dir);
		return Long.parseLong(out.substring(out.indexOf("\n")).trim());
	}

	static String mode(File f) throws Exception {
		return PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath()));
	}

	@Test
	public void readsTheSystem() {
		assertTrue(cpp instanceof CPPLIN);
		assertEquals(System.getenv("HOME"), cpp.getEnvironmentVariable("HOME"));
		assertEquals(System.getProperty("user.name").equals("root"), cpp.isAdministrator());
		double free = cpp.getDiskFreeSpace("/tmp/");
		// A tolerance of free/1000 (0.1%) allows free space to change between the two readings.
		assertEquals(dfAvailable("/tmp") * 1024.0, free, free / 1000);
		assertEquals(dfAvailable("/") * 1024.0, cpp.getDiskFreeSpace("/"), free / 1000);
		Vector drives = cpp.getDrives();
		boolean root = false;
		for (int i = 0; i < drives.size(); i++)
			root |= ((DriveObject)drives.elementAt(i)).getName().equals("/");
		assertTrue(root);
	}

	@Test
	public void registryLastsAcrossInstances() {
		// Each call below uses a new CPPLIN, so values must persist outside any one instance.
		RegistryObject key = new RegistryObject("SOFTWARE\\Demo", null, null);
		new CPPLIN().setRegKeyValue(new RegistryObject("SOFTWARE\\Demo", "Path", "/opt/demo"));
		new CPPLIN().setRegKeyValue(new RegistryObject("SOFTWARE\\Demo\\Help", "Path", "/opt/help"));
		// "SOFTWARE\Demos" shares the text "SOFTWARE\Demo" but not the prefix that ends in a
		// backslash, so it must survive the delete and stay out of the enumeration.
		new CPPLIN().setRegKeyValue(new RegistryObject("SOFTWARE\\Demos", "Path", "/opt/other"));
		CPPLIN other = new CPPLIN();
		assertEquals("/opt/demo", other.getRegKeyValue(new RegistryObject("SOFTWARE\\Demo", "Path", null)));
		Vector names = other.getRegKeyEnumerate(key);
		// The two names are "Path", a value of the key, and "Help", cut from "Help\Path" at its
		// backslash.
		assertEquals(2, names.size());
		assertTrue(names.contains("Path") && names.contains("Help"));
		assertTrue(other.deleteRegKey(key));
		assertNull(new CPPLIN().getRegKeyValue(new RegistryObject("SOFTWARE\\Demo\\Help", "Path", null)));
		assertEquals("/opt/other", new CPPLIN().getRegKeyValue(new RegistryObject("SOFTWARE\\Demos", "Path", null)));
		// The key is already gone, so a second delete finds nothing and answers false.
		assertFalse(new CPPLIN().deleteRegKey(key));
	}

	@Test
	public void checksDependencies() throws Exception {
		Vector deps = new Vector();
		// An empty state asks for a check. The SKIP entry must keep its state and stay out of the
		// failed list, which holds the missing file and the unknown product.
		deps.addElement(new DependencyObject("", DependencyObject.FILE, "", "", "", "", tmp.newFile().getPath()));
		deps.addElement(new DependencyObject("", DependencyObject.FILE, "", "", "", "", "/no/such/file"));
		deps.addElement(new DependencyObject("", "product", "no-such-product", "1.0", "", "", ""));
		deps.addElement(new DependencyObject(DependencyObject.SKIP, DependencyObject.FILE, "", "", "", "", "/no/such/file"));
		Vector failed = cpp.checkDependencies(deps);
		assertEquals(DependencyObject.PASSED, ((DependencyObject)deps.elementAt(0)).getState());
		assertEquals(DependencyObject.FAILED, ((DependencyObject)deps.elementAt(1)).getState());
		assertEquals(DependencyObject.FAILED, ((DependencyObject)deps.elementAt(2)).getState());
		assertEquals(DependencyObject.SKIP, ((DependencyObject)deps.elementAt(3)).getState());
		assertEquals(2, failed.size());
	}

	@Test
	public void writesAnUninstallScriptThatStartsUninstaller() throws Exception {
		// The trailing slash matters, because the script path is expected to be this directory
		// followed by "juninst".
		cpp.setUninstallDirectory(tmp.getRoot().getPath() + "/");
		String script = cpp.createUninstallFile();
		assertEquals(tmp.getRoot().getPath() + "/juninst", script);
		assertTrue(new File(script).canExecute());
		assertTrue(new String(Files.readAllBytes(new File(script).toPath())).contains(" Uninstaller $1 $2 $3"));
	}

	@Test
	public void installHooksAndSetPermissionsChangeTheFileModes() throws Exception {
		File dest = new File(tmp.getRoot(), "dest");
		// A name with a quote, a space and a dollar sign must still get its mode from the hooks.
		File source = tmp.newFile("a'b $x.txt");
		Vector files = new Vector();
		files.addElement(source.getPath());
		FileSet fs = new FileSet("Demo", "Base");
		fs.install(cpp, files, dest.getPath() + "/");
		File installed = new File(dest, source.getName());
		// dest did not exist, so FileSet made it and passed a DirObject to the hook.
		assertEquals("rwxr-xr-x", mode(dest));
		assertEquals("rwxr-xr-x", mode(installed));
		// The hooks leave the program and set names, joined by a space, in the set's temp table.
		assertEquals("Demo Base", fs.temp.get("prodName"));

		assertTrue(cpp.setPermissions(new PermissionsObject(installed.getPath(), "600", "")));
		assertEquals("rw-------", mode(installed));
	}
}
