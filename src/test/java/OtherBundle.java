import java.util.ListResourceBundle;

/** A second text bundle for TextTest. */
public class OtherBundle extends ListResourceBundle {
	public Object[][] getContents() {
		return new Object[][] {{"Next", "Weiter >"}};
	}
}
