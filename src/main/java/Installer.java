/*
 * Runs one install from start to end. It loads a Properties script when loading or playing is on
 * and the file exists, then takes the destination from that script or from a default. Unless
 * playing, it asks on a modal wizard page and stops when Next was not pressed. It may record the
 * answer, then copies the unpacked files, writes the uninstall script and saves the uninstall log.
 */
import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Installs the files that install.extract() unpacked: a splash, a page that asks for the
 * destination, then the copy, the uninstall log and the uninstall script. A script file can
 * record the answers (/r), play them with no window (/p) or give the page its defaults (/l).
 */
public class Installer {

	String scriptFile = "";
	boolean scriptRecord = false;
	boolean scriptPlay = false;
	boolean scriptLoad = true;
	/**
	 * Stays 8 unless install() reaches its last line, so a cancelled page or a thrown IOException
	 * leaves it at 8.
	 */
	int returnCode = 8;

	public void install() throws IOException {
		if (scriptFile.length() == 0)
			scriptFile = "install.script";
		Properties script = new Properties();
		// A missing script file is not an error. The script then stays empty and the defaults
		// below apply.
		if ((scriptLoad || scriptPlay) && new File(scriptFile).exists()) {
			FileInputStream in = new FileInputStream(scriptFile);
			script.load(in);
			in.close();
		}

		CPP cpp = Jfile.getCPP();
		String destination = script.getProperty("destination", cpp.getProgramsDirectory(1) + "Demo");

		if (!scriptPlay) {
			MainFrame frame = new MainFrame(TEXT.get("MainFrame.windowTitle"));
			frame.setSize(640, 480);
			frame.setVisible(true);

			WizardDialog page = new WizardDialog(frame, TEXT.get("Dest.windowTitle"), true);
			Panel pan = new Panel();
			pan.setLayout(new BorderLayout(3, 25));
			pan.add("North", new WrappingLabel(TEXT.get("Dest.messageText1")));
			BorderPanel borderPanel1 = new BorderPanel();
			borderPanel1.setLabel(TEXT.get("Dest.borderPanel1"));
			borderPanel1.setLayout(new BorderLayout());
			TextField destField = new TextField(destination, 40);
			borderPanel1.add("Center", destField);
			pan.add("South", borderPanel1);
			page.add("Content", pan);
			// Back is hidden, since this is the only page.
			page.back.setVisible(false);
			page.pack();
			page.setVisible(true);
			// pressed equals NEXT only after a click on Next. Cancel or closing the window returns
			// before anything is copied.
			if (!page.pressed.equals(WizardLayoutManager.NEXT))
				return;
			destination = destField.getText();
		}

		// This stores the destination as finally chosen, whether typed or taken from the script. A
		// write failure is only logged, and the install goes on.
		if (scriptRecord) {
			script.put("destination", destination);
			try {
				FileOutputStream out = new FileOutputStream(scriptFile);
				script.store(out, "install script");
				out.close();
				Jfile.log(TEXT.get("Installer.ScriptRecorded"));
			}
			catch (IOException e) {
				Jfile.logError(TEXT.get("Installer.ScriptError"));
			}
		}

		cpp.install("INIT", null, null);
		// FileSet.install expects destDir to end with a separator, and the log name below appends
		// to it directly.
		destination = install.formCorrectDirectory(destination);
		FileSet fs = new FileSet("Demo", "Demo");
		fs.install(cpp, install.fileList, destination);
		// The uninstall directory is set before the script is made, so the script lands in the
		// destination. The log is saved last, after every file is copied, so it lists them all.
		cpp.setUninstallDirectory(destination);
		cpp.createUninstallFile();
		fs.save(destination + "uninstall.log");
		returnCode = 0;
	}
}
