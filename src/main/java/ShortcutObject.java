/**
 * A program shortcut. Only systems with shortcuts use its contents; here it is only passed to
 * methods that answer false.
 */
public class ShortcutObject {
}
