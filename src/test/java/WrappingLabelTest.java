/*
 * Checks WrappingLabel's splitText and painting. Text breaks into lines that fit the width and
 * rejoin with single spaces to the original. A word wider than the label is cut between
 * characters. The preferred height is the line count times the font height, and alignment moves
 * the painted word left, centre or right.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class WrappingLabelTest {

	static final String TEXT = "Setup will install the Application in the Destination Directory.";

	@Test
	public void wrapsTheTextToTheWidth() {
		WrappingLabel label = new WrappingLabel(TEXT);
		label.setFont(new Font("Dialog", Font.PLAIN, 12));
		// At 120 px wide the sentence needs more than two lines, and each line must measure at
		// most 119 px, one pixel less than the width.
		label.setSize(120, 10);
		String[] lines = label.splitText();
		assertTrue(lines.length > 2);
		String joined = "";
		for (int i = 0; i < lines.length; i++) {
			assertTrue(label.fm.stringWidth(lines[i]) <= 119);
			joined += (i > 0 ? " " : "") + lines[i];
		}
		assertEquals(TEXT, joined);
		assertEquals(lines.length * label.fm.getHeight(), label.getPreferredSize().height);
	}

	@Test
	public void aWordWiderThanTheLabelIsSplitByCharacters() {
		WrappingLabel label = new WrappingLabel("/a/very/long/destination/directory/name");
		label.setFont(new Font("Dialog", Font.PLAIN, 12));
		label.setSize(60, 10);
		String[] lines = label.splitText();
		assertTrue(lines.length > 1);
		// The pieces of a split word join with no space between them.
		assertEquals(label.getText(), String.join("", lines));
	}

	/**
	 * Paints "word" in black on a white 200×30 image and returns the leftmost column holding a
	 * non-white pixel, or -1 if nothing was drawn.
	 */
	static int leftmostInk(int align) {
		WrappingLabel label = new WrappingLabel("word", align);
		label.setFont(new Font("Dialog", Font.PLAIN, 12));
		label.setSize(200, 30);
		label.setForeground(Color.black);
		BufferedImage img = new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 200, 30);
		g.setFont(label.getFont());
		label.paint(g);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 30; y++)
				if (img.getRGB(x, y) != Color.white.getRGB())
					return x;
		return -1;
	}

	@Test
	public void alignsEachLine() {
		int left = leftmostInk(WrappingLabel.ALIGN_LEFT);
		int centred = leftmostInk(WrappingLabel.ALIGN_CENTERED);
		int right = leftmostInk(WrappingLabel.ALIGN_RIGHT);
		assertTrue(left < 5);
		// Centred ink starting between 60 and 100 px means (200 − w) / 2 falls in that range,
		// which holds for any word narrower than 80 px.
		assertTrue(centred > 60 && centred < 100);
		assertTrue(right > 150);
	}
}
