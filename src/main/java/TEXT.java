import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;

//TEXT
//
//Static text handler.
//Uses a resource bundle that has key=text strings.
//If no text string is found for a key, empty string is returned.
//
//Static Methods:
//
//	get(key)				Get text from default bundle.
//	get(bundleName,key)			Get text from named bundle.
//	setDefaultBundle(name)			This bundle name is used as default.
//	getDefaultBundle()			Get default bundle name.
//

public class TEXT {

	//
	// Static Members
	//

	static String defaultBundle = "TextBundle";
	static Locale myLocale = null;

	static {
		// The locale is taken from a new AWT Frame when the class loads. In a headless runtime
		// this throws HeadlessException.
		myLocale = ( new Frame() ).getLocale();
		Jfile.log( "locale = " + myLocale );
	}

	//
	// Public Static Methods
	//

	public static String get(String name) {
		String text="";
		try
		{
			// A missing bundle or key lands in the catch block. It is logged, and the empty string
			// is returned.
			ResourceBundle bundle=ResourceBundle.getBundle(defaultBundle,myLocale);
			text = bundle.getString(name);
		}
		catch (Exception ex)
		{
			Jfile.log("Can't find text string = "+name+" in file "+defaultBundle+".properties");
		}
		return text;
	}

	public static String get(String bundleName,String name) {
		String text="";
		try
		{
			ResourceBundle bundle=ResourceBundle.getBundle(bundleName,myLocale);
			text = bundle.getString(name);
		}
		catch (Exception ex)
		{
			Jfile.log("Can't find text string = "+name+" in file "+bundleName+".properties");
		}
		return text;
	}

	public static void setDefaultBundle(String name) {
		defaultBundle=name;
	}

	public static String getDefaultBundle() {
		return defaultBundle;
	}

	public static String getLocale()
	{
		return myLocale.toString();
	}

	public static String getCountry() {
		return myLocale.getCountry();
	}

	public static String getLanguage() {
		return myLocale.getLanguage();
	}

	public static void setLocale(String loc) {
		// Expects the form "ll_CC", such as "en_US". Characters 0 to 1 are the language and 3 to 4
		// the country, and character 2 is skipped. Strings shorter than 5 leave the locale
		// unchanged.
		if (loc.length ( )<5)
			return;
		myLocale = new Locale((loc.substring(0,2)),(loc.substring(3,5)));
		Jfile.log( "locale = " + myLocale );
	}

}
