/**
 * A program folder of a start menu. Only systems with such menus use its contents; here it is only
 * passed to methods that answer false.
 */
public class FolderObject {
}
