import java.awt.Frame;

/**
 * Started by the juninst script in the uninstall directory: asks, then removes what the install
 * logged in uninstall.log, the log and the script. Exits 0 when removed, 8 otherwise.
 */
public class Uninstaller {

	public static void main(String[] args) {
		String dir = install.formCorrectDirectory(System.getProperty("user.dir"));
		FileSet fs = null;
		try {
			fs = FileSet.load(dir + "uninstall.log");
		}
		catch (Exception e) {
			Jfile.logError(TEXT.get("Uninstall.logError"));
			System.exit(8);
		}

		SelectUninstall select = new SelectUninstall(new Frame(), true);
		select.setMessage(TEXT.get("Uninstall.messageA") + fs.progName + TEXT.get("Uninstall.messageB"));
		select.addItem("0", fs.progName);
		select.pack();
		select.setVisible(true);
		if (!select.pressed.equals(WizardLayoutManager.NEXT) || !select.getItemState("0"))
			System.exit(8);

		select.setModal(false);
		select.setVisible(true);
		CPP cpp = Jfile.getCPP();
		fs.uninstall(cpp, select);
		cpp.setUninstallDirectory(dir);
		install.fileDelete(dir + "uninstall.log");
		install.fileDelete(cpp.getUninstallFile());
		Jfile.log(TEXT.get("Uninstall.logDelete"));
		System.exit(0);
	}
}
