import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A Panel framed by a border, with a label set into the border's top edge. The label is aligned
 * like WrappingLabel's text: 0 left, 1 centred, 2 right.
 */
public class BorderPanel extends Panel {

	String label = "";
	int align = WrappingLabel.ALIGN_LEFT;

	public void setLabel(String label) {
		this.label = label;
		repaint();
	}

	public void setAlignStyle(int align) {
		this.align = align;
		repaint();
	}

	/**
	 * Room for the label above the content and for the border on every side.
	 */
	public Insets getInsets() {
		FontMetrics fm = getFontMetrics(getFont());
		return new Insets(fm.getHeight() + 4, 10, 10, 10);
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		Dimension d = getSize();
		int top = fm.getHeight() / 2;
		int width = fm.stringWidth(label);
		int x = 10;
		if (align == WrappingLabel.ALIGN_CENTERED)
			x = (d.width - width) / 2;
		else if (align == WrappingLabel.ALIGN_RIGHT)
			x = d.width - width - 10;

		g.setColor(getForeground());
		g.drawRect(1, top, d.width - 3, d.height - top - 2);
		// the border is broken where the label stands
		g.setColor(getBackground());
		g.fillRect(x - 3, top, width + 6, 1);
		g.setColor(getForeground());
		g.drawString(label, x, fm.getAscent());
	}
}
