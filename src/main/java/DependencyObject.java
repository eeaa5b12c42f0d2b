/**
 * A prerequisite of the install: a file, a registry entry or an installed product, and whether it
 * was found.
 */
public class DependencyObject {

	// states
	public static final String SKIP = "SKIP";
	public static final String PASSED = "PASSED";
	public static final String FAILED = "FAILED";

	// types; any other type means an installed product
	public static final String FILE = "FILE";
	public static final String REGISTRY = "REGISTRY";

	String state;
	String type;
	String programName;
	String programVersion;
	String componentName;
	String componentVersion;
	String fileName;

	/**
	 * A null value is kept as "", since callers take the length of each.
	 */
	public DependencyObject(String state, String type, String programName, String programVersion,
				String componentName, String componentVersion, String fileName) {
		this.state = notNull(state);
		this.type = notNull(type);
		this.programName = notNull(programName);
		this.programVersion = notNull(programVersion);
		this.componentName = notNull(componentName);
		this.componentVersion = notNull(componentVersion);
		this.fileName = notNull(fileName);
	}

	private static String notNull(String s) {
		return (s == null) ? "" : s;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public String getProgramName() {
		return programName;
	}

	public String getProgramVersion() {
		return programVersion;
	}

	public String getComponentName() {
		return componentName;
	}

	public String getComponentVersion() {
		return componentVersion;
	}

	public String getFileName() {
		return fileName;
	}
}
