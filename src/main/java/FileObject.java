/**
 * An installed file, with its size and the CRC32 of its contents.
 */
public class FileObject extends PermissionsObject {

	long size;
	long crc;

	public FileObject(String name, String permissions, String owner, long size, long crc) {
		super(name, permissions, owner);
		this.size = size;
		this.crc = crc;
	}

	public long getSize() {
		return size;
	}

	public long getCrc() {
		return crc;
	}
}
