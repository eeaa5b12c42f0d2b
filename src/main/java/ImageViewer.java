import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * A Canvas that shows one image at its own size. An image that is missing or fails to load shows
 * nothing and takes no room.
 */
public class ImageViewer extends Canvas {

	Image image;

	/**
	 * Waits until the image has loaded, so its size is known at once.
	 */
	public void setImage(Image img) {
		image = null;
		if (img != null) {
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(img, 0);
			try {
				tracker.waitForID(0);
			}
			catch (InterruptedException e) {
			}
			if (!tracker.isErrorID(0))
				image = img;
		}
		repaint();
	}

	public Dimension preferredSize() {
		if (image == null)
			return new Dimension(0, 0);
		return new Dimension(image.getWidth(this), image.getHeight(this));
	}

	public void paint(Graphics g) {
		if (image != null)
			g.drawImage(image, 0, 0, this);
	}
}
