/**
 * A directory made by the install.
 */
public class DirObject extends PermissionsObject {

	public DirObject(String name, String permissions, String owner) {
		super(name, permissions, owner);
	}
}
