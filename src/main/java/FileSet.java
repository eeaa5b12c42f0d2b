import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;

/**
 * A set of files installed together. It keeps what it installed, so that, saved as the uninstall
 * log, it can remove them again. The platform's install hooks are called for the set and for each
 * directory and file.
 */
public class FileSet implements Serializable {

	String progName;
	String fileSetName;
	boolean doCount = false;
	Hashtable temp = new Hashtable();
	Vector installed = new Vector();

	public FileSet(String progName, String fileSetName) {
		this.progName = progName;
		this.fileSetName = fileSetName;
	}

	/**
	 * Copies each file into destDir, which ends with a separator, under its own name, making
	 * destDir when it is missing.
	 */
	public void install(CPP cpp, Vector files, String destDir) throws IOException {
		cpp.install("FS INIT", null, this);
		if (!new File(destDir).isDirectory()) {
			new File(destDir).mkdirs();
			DirObject dir = new DirObject(destDir, "", "");
			installed.addElement(dir);
			cpp.install("DirObject", dir, this);
		}
		byte[] b = new byte[4096];
		for (int i = 0; i < files.size(); i++) {
			File source = new File((String)files.elementAt(i));
			String target = destDir + source.getName();
			CRC32 crc = new CRC32();
			long size = 0;
			FileInputStream in = new FileInputStream(source);
			FileOutputStream out = new FileOutputStream(target);
			int n;
			while ((n = in.read(b)) != -1) {
				out.write(b, 0, n);
				crc.update(b, 0, n);
				size += n;
			}
			in.close();
			out.close();
			FileObject file = new FileObject(target, "", "", size, crc.getValue());
			installed.addElement(file);
			cpp.install("FileObject", file, this);
		}
		cpp.install("FS COMPLETE", null, this);
	}

	/**
	 * Removes the installed files, and the directories they leave empty, naming each file in
	 * select's file-name line before it goes.
	 */
	public void uninstall(CPP cpp, SelectUninstall select) {
		for (int i = 0; i < installed.size(); i++) {
			if (installed.elementAt(i) instanceof FileObject) {
				String name = ((FileObject)installed.elementAt(i)).getName();
				select.setFileName(name);
				install.fileDelete(name);
				Jfile.log(TEXT.get("Uninstall.deletedFile") + " " + name);
			}
		}
		cpp.uninstall("FS COMPLETE", null, this);
	}

	public void save(String logFile) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(logFile));
		out.writeObject(this);
		out.close();
	}

	public static FileSet load(String logFile) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(logFile));
		try {
			return (FileSet)in.readObject();
		}
		finally {
			in.close();
		}
	}
}
