/*
 * Checks ModifyFile's edits on a batch-style profile. Each test writes text into a fresh
 * profile.bat in a temporary folder and loads it through ModifyFile. It then applies setVariable,
 * line and text edits or backups, and compares toString() or the files on disk with the expected
 * CRLF text.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModifyFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates profile.bat under the rule's folder; TemporaryFolder.newFile fails if the name
	 * already exists, so each test calls this once.
	 */
	ModifyFile file(String text) throws Exception {
		File f = tmp.newFile("profile.bat");
		Files.write(f.toPath(), text.getBytes());
		return new ModifyFile(f.getPath());
	}

	@Test
	public void addsAValueToAVariableAndWritesTheFile() throws Exception {
		ModifyFile m = file("@echo off\r\nPATH=c:\\dos;c:\\bin\r\nset X=1\r\n");
		// END appends after the last listed value with a semicolon, so "c:\dos;c:\bin" becomes
		// "c:\dos;c:\bin;c:\demo" while the other lines and their CRLF breaks stay as they were.
		m.setVariable("PATH", "c:\\demo", ModifyFile.END);
		m.writeFile();
		assertEquals("@echo off\r\nPATH=c:\\dos;c:\\bin;c:\\demo\r\nset X=1\r\n",
			new String(Files.readAllBytes(new File(tmp.getRoot(), "profile.bat").toPath())));
	}

	@Test
	public void setVariablePrependsKeepsAListedValueOrAddsTheLine() throws Exception {
		ModifyFile m = file("PATH=a;b\r\n");
		m.setVariable("PATH", "z", ModifyFile.BEGIN);
		assertEquals("PATH=z;a;b\r\n", m.toString());
		// A value already in the list is left where it is, whatever position is asked for, so
		// these two calls change nothing.
		m.setVariable("PATH", "a", ModifyFile.END);
		m.setVariable("PATH", "b", ModifyFile.END);
		assertEquals("PATH=z;a;b\r\n", m.toString());
		// With case sensitivity off, "B" matches the existing "b" and nothing is added.
		m.setCaseSensitive(false);
		m.setVariable("PATH", "B", ModifyFile.END);
		assertEquals("PATH=z;a;b\r\n", m.toString());
		// A name with no line of its own gets a new name=value line after the existing text.
		m.setVariable("CLASSPATH", "c.jar", ModifyFile.END);
		assertTrue(m.toString().startsWith("PATH=z;a;b\r\nCLASSPATH=c.jar\r\n"));
	}

	@Test
	public void setVariableTakesOnlyTheLinesThatSetTheName() throws Exception {
		// Only a line of the form name= is edited: the REM line that mentions PATH and the
		// CLASSPATH line stay unchanged.
		ModifyFile m = file("REM PATH is set below\r\nCLASSPATH=c.jar\r\nPATH=\r\n");
		m.setVariable("PATH", "a", ModifyFile.END);
		assertEquals("REM PATH is set below\r\nCLASSPATH=c.jar\r\nPATH=a\r\n", m.toString());
		// A %PATH% reference counts as one list entry, so BEGIN puts the value before it.
		m.setText("PATH=%PATH%;b\r\n");
		m.setVariable("PATH", "a", ModifyFile.BEGIN);
		assertEquals("PATH=a;%PATH%;b\r\n", m.toString());
	}

	@Test
	public void editsReachALastLineWithNoBreakAndDeleteNeedsBothEnds() throws Exception {
		// The last line has no CRLF, yet the END edit still reaches it.
		ModifyFile m = file("one\r\nPATH=a");
		m.setVariable("PATH", "b", ModifyFile.END);
		// deleteBetween removes nothing when either marker is missing.
		m.deleteBetween("one", "missing");
		assertEquals("one\r\nPATH=a;b", m.toString());
		m.insertLine("PATH", "two");
		m.appendText("three");
		// Both marker lines go along with what lies between them, so "two" and "three" disappear
		// and the CRLF that insertLine added after PATH=a;b remains.
		m.deleteBetween("two", "three");
		assertEquals("one\r\nPATH=a;b\r\n", m.toString());
	}

	@Test
	public void editsLinesAndText() throws Exception {
		ModifyFile m = file("one\r\ntwo\r\nthree\r\n");
		m.insertLine("two", "two and a half");
		assertEquals("one\r\ntwo\r\ntwo and a half\r\nthree\r\n", m.toString());
		// When the anchor line is missing, the line is added at the end.
		m.insertLine("missing", "last");
		m.replaceAllText("two", "2");
		assertEquals("one\r\n2\r\n2 and a half\r\nthree\r\nlast\r\n", m.toString());
		m.commentLine("2", "REM ");
		// Running commentLine a second time does not prefix lines that already carry the prefix,
		// and both lines containing "2" are prefixed.
		m.commentLine("2", "REM ");
		assertEquals("one\r\nREM 2\r\nREM 2 and a half\r\nthree\r\nlast\r\n", m.toString());
		m.deleteText("REM ");
		m.deleteBetween("2 and", "three");
		assertEquals("one\r\n2\r\nlast\r\n", m.toString());
		m.appendText("tail");
		m.appendLine("end");
		assertEquals("one\r\n2\r\nlast\r\ntail\r\nend\r\n", m.toString());
	}

	@Test
	public void backupTakesTheNextFreeNumber() throws Exception {
		// profile.000 already exists, so the first backup has to take the next number,
		// profile.001.
		ModifyFile m = file("original\r\n");
		new File(tmp.getRoot(), "profile.000").createNewFile();
		m.backupFile();
		m.setText("changed");
		// The second backup creates no profile.002, and profile.001 keeps the original text.
		m.backupFile();
		assertEquals("original\r\n", new String(Files.readAllBytes(new File(tmp.getRoot(), "profile.001").toPath())));
		assertFalse(new File(tmp.getRoot(), "profile.002").exists());
	}
}
