import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The registry of a system that has none, kept in one Properties file in the user's home folder.
 * Each value is stored under its key path, a backslash and its name.
 */
public class RegistryDB {

	static String fileName = System.getProperty("user.home") + File.separator + ".registry";

	Properties db = new Properties();

	public RegistryDB() {
		try {
			FileInputStream in = new FileInputStream(fileName);
			db.load(in);
			in.close();
		}
		catch (IOException e) {
			// no registry yet: it starts empty
		}
	}

	private boolean save() {
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			db.store(out, "registry");
			out.close();
			return true;
		}
		catch (IOException e) {
			Jfile.logError(TEXT.get("Jfile.writeError") + " " + fileName);
			return false;
		}
	}

	public Object getRegKeyValue(RegistryObject ro) {
		return db.getProperty(ro.key + "\\" + ro.name);
	}

	public boolean setRegKeyValue(RegistryObject ro) {
		db.put(ro.key + "\\" + ro.name, ro.value);
		return save();
	}

	/**
	 * Removes the key with its values and subkeys; false when there was none.
	 */
	public boolean deleteRegKey(RegistryObject ro) {
		boolean found = false;
		for (Enumeration e = db.keys(); e.hasMoreElements();) {
			String name = (String)e.nextElement();
			if (name.startsWith(ro.key + "\\")) {
				db.remove(name);
				found = true;
			}
		}
		return found && save();
	}

	/**
	 * The names of the values and of the direct subkeys under the key.
	 */
	public Vector getRegKeyEnumerate(RegistryObject ro) {
		Vector v = new Vector();
		String prefix = ro.key + "\\";
		for (Enumeration e = db.keys(); e.hasMoreElements();) {
			String name = (String)e.nextElement();
			if (name.startsWith(prefix)) {
				String rest = name.substring(prefix.length());
				int slash = rest.indexOf("\\");
				if (slash > -1)
					rest = rest.substring(0, slash);
				if (!v.contains(rest))
					v.addElement(rest);
			}
		}
		return v;
	}
}
