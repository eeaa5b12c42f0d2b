/*
 * Lays out a wizard page with a zero-size image and 300×200 content, then checks the positions.
 * The content sits right of the image at its full height. Cancel ends 20 px inside the right
 * inset, Next ends 10 px left of Cancel, Back touches Next, and the buttons share one row below
 * the content.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Frame;

import org.junit.Test;

public class WizardLayoutTest {

	@Test
	public void placesImageBesideContentAndButtonsFromTheRight() {
		WizardDialog page = new WizardDialog(new Frame(), "Page", false);
		try {
			page.image.setSize(0, 0);
			Button content = new Button("a content taller than the missing image") {
				public java.awt.Dimension getPreferredSize() {
					return new java.awt.Dimension(300, 200);
				}
			};
			page.add("Content", content);
			page.pack();
			page.validate();

			// content taller than the image is not cut
			assertTrue(content.getHeight() >= 200);
			assertTrue(content.getX() >= page.image.getX() + page.image.getWidth());
			int right = page.getWidth() - page.getInsets().right;
			assertEquals(right - 20, page.cancel.getX() + page.cancel.getWidth());
			assertEquals(page.cancel.getX() - 10, page.next.getX() + page.next.getWidth());
			assertEquals(page.next.getX(), page.back.getX() + page.back.getWidth());
			assertEquals(page.next.getY(), page.cancel.getY());
			assertTrue(page.next.getY() >= content.getY() + content.getHeight());
		}
		finally {
			page.dispose();
		}
	}
}
