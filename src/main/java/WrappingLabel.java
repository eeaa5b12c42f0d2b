import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Vector;

/**
 * A Canvas that wraps its text at spaces to fit its current width. A word too long for one line is
 * split by characters.
 */
public class WrappingLabel extends Canvas {
    
    /**
     * Any align value other than centered or right draws left-aligned.
     */
    static int ALIGN_LEFT = 0;
    static int ALIGN_CENTERED = 1;
    static int ALIGN_RIGHT = 2;

    protected String text = "";
    protected int baseline;
    protected FontMetrics fm;
    protected int align = ALIGN_LEFT;
    /**
     * Used only to estimate the preferred size before the label has a width.
     */
    protected int charsPerLine = 50;
    
    public WrappingLabel() {
    }
    
    public WrappingLabel(String text) {
	this.text = text;
    }
    
    public WrappingLabel(String text, int align) {
	this.text = text;
	this.align = align;
    }

    public String getText() {
	return this.text;
    }

    public void setText(String text) {
	this.text = text;
	this.repaint();	
    }

    public int getCharsPerLine() {
	return this.charsPerLine;
    }
    public void setCharsPerLine(int charsPerLine) {
	this.charsPerLine = charsPerLine;
	// Invalidates so the container asks for the preferred size again.
	invalidate();
    }
    
    public Dimension getPreferredSize() {
	Dimension d = new Dimension(0, 0);
	if (text != null) {
	    // Before the first layout the width is 0, so wrapping is by character count. After that,
	    // the height follows the real width.
	    if (getSize().width <= 0) {
		d = noHintPreferredSize();
		// A little extra room at the edges
		d.width += 3;
		d.height += 2;
	    } else {
		d = hintPreferredSize();
	    }
	}
	return d;				     
				     
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    Dimension noHintPreferredSize() {
	Dimension d = new Dimension(0, 0);
	if (fm == null) {
	    fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
	    baseline = fm.getAscent();
	}
	int textBeg = 0;
	while (textBeg < text.length()) {
	    // Skip white space
	    while (textBeg < text.length() && text.charAt(textBeg) == ' ') {
		textBeg++;
	    }
	    // Return if we have reached the end of the text
	    if (textBeg >= text.length()) {
		return d;
	    }

	    int textEnd = textBeg;
	    int breakPoint = -1;
	    
	    // Find the longest line possible
	    do {
		textEnd = text.indexOf(' ', textEnd + 1);
		if (textEnd == -1) {
		    textEnd = text.length();
		}
		// A line is cut only once it already holds a word. A single word longer than charsPerLine
		// becomes its own line, and the loop still advances.
		if (textEnd - textBeg > charsPerLine && breakPoint != -1) {
		    break;
		}
		breakPoint = textEnd;
		// Skip white space
		while (textEnd < text.length() && text.charAt(textEnd) == ' ') {
		    textEnd++;
		}

	    } while (textEnd < text.length() && textEnd - textBeg < charsPerLine);

	    d.width = Math.max(d.width, 
			       fm.stringWidth(text.substring(textBeg, 
							     breakPoint)));

	    d.height += fm.getHeight();
	    textBeg = breakPoint;
	}
	return d;
    }

    Dimension hintPreferredSize() {
	if (fm == null) {
	    fm = getFontMetrics(getFont());
	    baseline = fm.getAscent();
	}
	String[] text = splitText();
	// Keeps the current width, and the height is the line count times the line height.
	return new Dimension(getSize().width, fm.getHeight() * text.length);
    }
    
    String[] splitText() {	
	
	Vector v = new Vector();

	int textBeg = 0;
	int textEnd = 0;
	int textBreak;
	String breakString;
	
	// One pixel less because paint starts drawing at x = 1.
	int width = getSize().width - 1;

	if (fm == null) {
	    fm = getFontMetrics(getFont());
	    baseline = fm.getAscent();
	}

	if (text == null) {
	    return new String[0];
	} 

	// When the rest of the text fits on one line, textEnd is set to -1. Assigning it to textBeg
	// ends the loop.
	while (textBeg != -1) {
	    
	    // Skip white space
	    while (textBeg < text.length() && text.charAt(textBeg) == ' ') {
		textBeg++;
	    }
	    // Return if we have reached the end of the text
	    if (textBeg >= text.length()) {
		break;
	    }


	    textBreak = textBeg;
	    breakString = null;	    

	    //
	    // Check if string fits on this NEW line
	    //
	    do {
		textEnd = textBreak;
		textBreak = text.indexOf(' ', textBreak);

		// Must be on the last word in the text, check if it fits
		if (textBreak == -1) {
		    String s = text.substring(textBeg);
		    if (fm.stringWidth(s) <= width) {
			textEnd = textBreak;
			breakString = s;
		    }
		    break;
		}

		// Check if this is a word
		String s = text.substring(textBeg, textBreak);
		// Extends the line one word at a time while the prefix still fits the width.
		if (fm.stringWidth(s) <= width) {
		    textEnd = textBreak;
		    breakString = s;
		} else {
		    break;
		}
		// Skip white space
		while (textBreak < text.length() && 
		       text.charAt(textBreak) == ' ') {
		    textBreak++;
		}

		// Check for end of text
		if (textBreak >= text.length()) {
		    break;
		}
	    } while (true);

	    // Word is too long, break it by characters
	    if (breakString == null) {
		// Starting one character past textBeg means each line takes at least one character. A
		// width too narrow for any glyph still makes progress. A character is added only while
		// the longer piece still fits.
		textEnd = textBeg + 1;
		while(textEnd < text.length() && 
		      (fm.stringWidth(text.substring(textBeg, textEnd + 1)) <= 
		       width)) {
		    textEnd++;
		}
		String s = text.substring(textBeg, textEnd);
		v.addElement(s);
		textBeg = textEnd;
	    } else {
		v.addElement(breakString);
		textBeg = textEnd;
	    }
    }
	
	String[] returnStrings = new String[v.size()];
	v.copyInto(returnStrings);
	return returnStrings;

    }

    public void paint(Graphics g) {
	if (text != null) {
	    g.setColor(getForeground());
	    
	    // Get the metrics if we don't already have them
	    if (fm == null) {
		fm = getFontMetrics(getFont());
		baseline = fm.getAscent();
	    }
	    
	    Dimension d = getSize();
	    int width = d.width;
	    int height = d.height;
	    int x = 1;
	    int y = 0;
	    
	    String[] texts = splitText();
	    int textIndex = 0;
	    // A line that would not fit completely in the height is not drawn.
	    while (y + fm.getHeight() <= height && textIndex < texts.length) {
		drawAlignedString(g, texts[textIndex], x, y, width);
		y += fm.getHeight();
		textIndex++;
	    }
	    
	}
    }

    public int getAlignStyle() {
	return align;
    }
    
    public void setAlignStyle(int align) {
	if (this.align != align) {
	    this.align = align;
	    repaint();
	}	    
    }

    public void setFont(Font f) {
	// Drops the cached metrics so the baseline and widths are recomputed for the new font.
	fm = null;
	super.setFont(f);
    }

    protected void drawAlignedString(Graphics g,
				     String s, int x, int y, int maxwidth) {
	
	// Y translates directly, offset by the baseline
	int newy = y + baseline;
	
	// X may have to be translated; a too wide string runs off the edge
	int newx = x;
	
	if (align != ALIGN_LEFT) {
	    int width = fm.stringWidth(s);
	    
	    if (align == ALIGN_CENTERED) {
		// With maxwidth 200 and a 120-wide string, the offset is 40.
		newx += (maxwidth - width) / 2;
	    } else if (align == ALIGN_RIGHT) {
		newx += maxwidth - width;
	    }
	}
	g.drawString(s, newx, newy);
    }


}
