/**
 * A drive or mounted file system and what the platform knows of it.
 */
public class DriveObject {

	public static final int FIXED = 3;

	String name = "";
	int type;
	long freeSpace;
	long blockSize;
	String format = "";
	boolean longFileNames;
	boolean info;

	public DriveObject() {
	}

	public DriveObject(String name) {
		this.name = name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getDriveFormat() {
		return format;
	}
}
