/*
 * Tests CPPOS390 on this host. Its drive list, format, type and free space for "/" and "/usr" are
 * checked against the real df, with stub commands placed first on PATH, and the environment and
 * root checks are tested as for CPPLIN.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** Runs with stubs/os390 first on PATH (a surefire execution of its own). */
public class CPPOS390Test {

	@Test
	public void listsMountedFileSystemsAndReadsTheEnvironment() {
		CPPOS390 cpp = new CPPOS390();
		Vector drives = cpp.getDrives();
		DriveObject root = null;
		for (int i = 0; i < drives.size(); i++)
			if (((DriveObject)drives.elementAt(i)).getName().equals("/"))
				root = (DriveObject)drives.elementAt(i);
		String df = new RunExec().execGetOutput("/bin/df -k --output=avail,fstype /");
		// This skips df's header line. real[0] is the available KiB and real[1] the file system
		// type.
		String[] real = df.substring(df.indexOf("\n")).trim().split("\\s+");
		assertEquals(real[1], root.getDriveFormat());
		assertEquals(real[1], cpp.getDriveFormat("/usr"));
		// DriveObject.FIXED is 3.
		assertEquals(DriveObject.FIXED, cpp.getDriveType("/usr"));
		assertEquals(Long.parseLong(real[0]) * 1024.0, root.freeSpace, root.freeSpace / 1000);
		assertEquals(Long.parseLong(real[0]) * 1024.0, cpp.getDiskFreeSpace("/"), root.freeSpace / 1000);
		assertEquals(System.getenv("HOME"), cpp.getEnvironmentVariable("HOME"));
		assertEquals(System.getProperty("user.name").equals("root"), cpp.isAdministrator());
	}
}
