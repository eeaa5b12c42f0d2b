/*
 * Shows a MainFrame on screen and reads its pixels back with Robot. The title area must contain
 * yellow and black, and the shown image must keep its 30 by 20 size and red colour. A second test
 * checks that the frame's settings survive a round trip through getProperties and the constructor
 * that takes Properties.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Scans every pixel for an exact RGB match, and stops at the first one it finds.
	 */
	static boolean has(BufferedImage img, Color c) {
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == c.getRGB())
					return true;
		return false;
	}

	@Test
	public void showsTheTitleWithItsShadowAndAnImage() throws Exception {
		File png = tmp.newFile("picture.png");
		BufferedImage picture = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 30; x++)
			for (int y = 0; y < 20; y++)
				picture.setRGB(x, y, Color.red.getRGB());
		ImageIO.write(picture, "png", png);

		MainFrame frame = new MainFrame("Setup Program");
		try {
			frame.setSize(640, 480);
			frame.setVisible(true);
			frame.showImage(png.getPath());
			Robot robot = new Robot();
			robot.waitForIdle();
			// The extra second gives the frame time to paint after the event queue goes idle.
			Thread.sleep(1000);

			// Captures the top 80 pixels of the frame, where the title is expected.
			BufferedImage title = robot.createScreenCapture(new Rectangle(frame.getX(), frame.getY(), 640, 80));
			assertTrue(has(title, Color.yellow));
			assertTrue(has(title, Color.black));
			assertEquals(30, frame.image.getWidth());
			assertEquals(20, frame.image.getHeight());
			java.awt.Point p = frame.image.getLocationOnScreen();
			// (p.x + 15, p.y + 10) is the centre of the 30 by 20 red picture.
			assertEquals(Color.red, robot.getPixelColor(p.x + 15, p.y + 10));
		}
		finally {
			frame.dispose();
		}
	}

	@Test
	public void propertiesRoundTrip() {
		MainFrame frame = new MainFrame("Setup");
		frame.setColor(new Color(10, 20, 30));
		frame.setTextColor(new Color(200, 100, 0));
		frame.showShadow(false);
		frame.setShadowOffset(2, 3);
		frame.setVisibleLogo(false);
		Properties info = frame.getProperties();
		// Colour components are stored as decimal strings.
		assertEquals("10", info.get("bColorRed"));
		// A frame built from these properties must give back equal properties, whatever its title.
		assertEquals(info, new MainFrame("Other", info).getProperties());
	}
}
