import java.io.Serializable;

/**
 * A file or directory with the permissions (such as "755") and the owner to give it. Empty strings
 * mean "leave as it is".
 */
public class PermissionsObject implements Serializable {

	String name;
	String permissions;
	String owner;

	public PermissionsObject(String name, String permissions, String owner) {
		this.name = name;
		this.permissions = permissions;
		this.owner = owner;
	}

	public String getName() {
		return name;
	}

	public String getPermissions() {
		return permissions;
	}

	public String getOwner() {
		return owner;
	}
}
