/*
 * Checks TEXT lookups: a key resolves from the default bundle or from a named one, an unknown key
 * or bundle gives an empty string, and setLocale splits a locale into language and country.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TextTest {

	@Test
	public void givesTheTextOfAKey() {
		assertEquals("Next >", TEXT.get("Next"));
		assertEquals("Destination Directory", TEXT.get("Dest.borderPanel1"));
		assertEquals("", TEXT.get("No.such.key"));
	}

	@Test
	public void readsAnotherBundleAndLocale() {
		assertEquals("Weiter >", TEXT.get("OtherBundle", "Next"));
		assertEquals("", TEXT.get("OtherBundle", "Cancel"));
		assertEquals("", TEXT.get("NoSuchBundle", "Next"));
		String locale = TEXT.getLocale();
		try {
			TEXT.setLocale("de_CH");
			assertEquals("de", TEXT.getLanguage());
			assertEquals("CH", TEXT.getCountry());
			assertEquals("Cancel", TEXT.get("Cancel"));
			// A locale string too short to split is ignored, and de_CH stays.
			TEXT.setLocale("x");
			assertEquals("de_CH", TEXT.getLocale());
		}
		finally {
			// Restores the saved locale, or en_US when the saved one is shorter than five
			// characters.
			TEXT.setLocale(locale.length() < 5 ? "en_US" : locale);
		}
	}
}
