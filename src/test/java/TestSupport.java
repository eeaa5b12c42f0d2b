import java.awt.Color;
import java.awt.Robot;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Helpers for the tests that start the launcher or juninst as a user would: payloads, child
 * processes, and keys typed into the child's window under Xvfb.
 */
class TestSupport {

	static final String CLASSES = new File("target/classes").getAbsolutePath();

	/** Writes an install.class payload in dir holding the named files with the given texts. */
	static void payload(File dir, String... namesAndTexts) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(dir, "install.class"));
		int n = 0;
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			block(out, ++n, 1, namesAndTexts[i].getBytes());
			block(out, ++n, 0, namesAndTexts[i + 1].getBytes());
		}
		out.close();
	}

	static void block(FileOutputStream out, int n, int flag, byte[] data) throws IOException {
		out.write(String.format("ITJ%07d", n).getBytes());
		out.write(new byte[] {(byte)(data.length >> 8), (byte)data.length, (byte)flag});
		out.write(data);
	}

	static Process start(File dir, String home, String... command) throws IOException {
		ProcessBuilder pb = new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
		pb.redirectOutput(new File(dir, "out.txt"));
		if (home != null)
			pb.environment().put("HOME", home);
		return pb.start();
	}

	static Process launcher(File dir, String home, String... options) throws IOException {
		String[] command = new String[4 + options.length];
		command[0] = "java";
		command[1] = "-cp";
		command[2] = CLASSES;
		command[3] = "install";
		System.arraycopy(options, 0, command, 4, options.length);
		return start(dir, home, command);
	}

	static int exitCode(Process p) throws InterruptedException {
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			return -1;
		}
		return p.exitValue();
	}

	static String output(File dir) throws IOException {
		return new String(Files.readAllBytes(new File(dir, "out.txt").toPath()));
	}

	/**
	 * Waits until a dialog stands at the top left of the screen (where it opens, with no window
	 * manager), then types the keys into it.
	 */
	static void typeIntoDialog(int... keys) throws Exception {
		Robot robot = new Robot();
		for (int i = 0; i < 200 && !lightGrey(robot.getPixelColor(3, 3)); i++)
			Thread.sleep(100);
		Thread.sleep(1000);
		for (int k : keys) {
			robot.keyPress(k);
			robot.keyRelease(k);
			Thread.sleep(200);
		}
	}

	static boolean lightGrey(Color c) {
		return c.getRed() > 150 && c.getRed() == c.getGreen() && c.getGreen() == c.getBlue();
	}
}
