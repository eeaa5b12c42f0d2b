import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File and log helpers shared by the installer classes, and the one place that picks the platform
 * services.
 */
public class Jfile {

	public static String readFile(String name) throws IOException {
		File f = new File(name);
		byte[] b = new byte[(int)f.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(f));
		try {
			in.readFully(b);
		}
		finally {
			in.close();
		}
		return new String(b);
	}

	/**
	 * A failure is logged, not thrown.
	 */
	public static void writeFile(String name, String text) {
		try {
			FileOutputStream out = new FileOutputStream(name);
			out.write(text.getBytes());
			out.close();
		}
		catch (IOException e) {
			logError(TEXT.get("Jfile.writeError") + " " + name);
		}
	}

	public static void log(String s) {
		System.out.println(s);
	}

	public static void logEvent(String category, String text) {
		System.out.println(category + ": " + text);
	}

	public static void logError(String s) {
		System.err.println(s);
	}

	/**
	 * As install.formCorrectDirectory, but null stays null.
	 */
	public static String formCorrectDirectory(String s) {
		if (s == null)
			return null;
		return install.formCorrectDirectory(s);
	}

	public static CPP getCPP() {
		if (System.getProperty("os.name").startsWith("OS/390"))
			return new CPPOS390();
		return new CPPLIN();
	}
}
