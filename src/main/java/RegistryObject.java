/**
 * One registry value: the key it lives under (a path such as SOFTWARE\Demo), its name and its
 * value.
 */
public class RegistryObject {

	String key;
	String name;
	String value;

	public RegistryObject(String key, String name, String value) {
		this.key = key;
		this.name = name;
		this.value = value;
	}
}
