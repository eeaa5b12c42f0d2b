/*
 * Arranges up to seven named components in a wizard-style container: an image and a content area
 * side by side on top, an optional separator line, and a bottom row with Home on the left and
 * Back, Next and Cancel on the right. addLayoutComponent files each component into a slot by its
 * constraint name, and removeLayoutComponent clears the slot. preferredLayoutSize and
 * layoutContainer both read these slots and the gap fields, and both size every visible button
 * alike through buttonSize. With fixed sizing on, the first computed preferred size is kept in a
 * static field, so every instance returns it until resetFixedSize clears it.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

public class WizardLayoutManager implements LayoutManager, Serializable {

    private static final boolean DEBUG = false;

    // 
    // Constraint names used when adding components to the parent container.
    public static final String HOME		= "Home";
    public static final String BACK 	= "Back";
    public static final String NEXT 	= "Next";
    public static final String CANCEL	= "Cancel";
    public static final String SEPARATOR	= "Separator";
    public static final String IMAGE 	= "Image";
    public static final String CONTENT 	= "Content";

    // The component placed in each slot of the layout.
    //
    Component next;
    Component back;
    Component cancel;
    Component home;
    Component separator;
    Component image;
    Component content;

    /**
     * Spacing values in pixels, set to defaults by the constructor and changeable through the
     * setters; preferredLayoutSize and layoutContainer both read them.
     */
    int rightGap;
    int leftGap;
    int topGap;
    int bottomGap;
    int buttonGap;
    int imageContentGap;
    int topSeparatorGap;
    int bottomSeparatorGap;
    int buttonWidthPad;
    int buttonHeightPad;
    int separatorHeight;

    boolean useFixedSize;
    /**
     * Static, so one cached size is shared by every instance that uses fixed sizing.
     */
    static Dimension fixedSize = null;
    /**
     * Caps only the width of the image, content and button rows; gaps and insets are added after
     * this cap.
     */
    static int maxWidth = 500;


    public WizardLayoutManager(boolean useFixedSize) {

	this.useFixedSize = useFixedSize;
	rightGap	 = 20;
	leftGap		 = 15;
	    topGap	 =  15;
	    bottomGap	 =  10;
	    buttonGap	 =  10;
	    imageContentGap	 =  15;
	    topSeparatorGap	 =  10;
	    bottomSeparatorGap	 =  13;
	    buttonWidthPad	 =  23;
	    buttonHeightPad	 =  2;
	    separatorHeight	 =  2;
    }

    /**
     * Clears the shared cache, so the next preferredLayoutSize call on any fixed-size instance
     * measures again.
     */
    public void resetFixedSize() {
	fixedSize = null;
    }

    /**
     * An unknown name is ignored, and a second component with the same name replaces the first in
     * its slot.
     */
    public void addLayoutComponent(String comp, Component c) {
	synchronized (c.getTreeLock()) {
	    if (HOME.equals(comp)) {
		home = c;
	    } else if (BACK.equals(comp)) {
		back = c;
	    } else if (NEXT.equals(comp)) {
		next = c;
	    } else if (CANCEL.equals(comp)) {
		cancel = c;
	    } else if (SEPARATOR.equals(comp)) {
		separator = c;
	    } else if (IMAGE.equals(comp)) {
		image = c;
	    } else if (CONTENT.equals(comp)) {
		content = c;
	    }
	}
    }

    /**
     * Matches by identity and clears only the first slot holding the component.
     */
    public void removeLayoutComponent(Component c) {
	synchronized (c.getTreeLock()) {
	    if      (home	== c) { home = null; }
	    else if (back	== c) { back = null; }
	    else if (next	== c) { next = null; }
	    else if (cancel	== c) { cancel = null; }
	    else if (separator	== c) { separator = null; }
	    else if (image	== c) { image = null; }
	    else if (content	== c) { content = null; }
	}
    }


    public Dimension preferredLayoutSize(Container target) {

	Dimension dim;

	// Returns the cached Dimension object itself, not a copy.
	if (useFixedSize && (fixedSize != null)) {
	    return fixedSize;
	}


	synchronized (target.getTreeLock()) {
	    
	    dim = new Dimension(0, 0);

	    // Every visible button takes this common size, so each one adds d.width to the bottom row.
	    Dimension d = buttonSize();
	    if (image != null && image.isVisible()) {
		dim.width += image.getPreferredSize().width;
	    }
	    if (content != null && content.isVisible()) {
		dim.width += content.getPreferredSize().width;
	    }
	    if (image != null && content != null &&
		image.isVisible() && content.isVisible()) {
		dim.width += imageContentGap;
	    }

	    Dimension bottomRowSize = new Dimension(0, 0);
	    if (home != null && home.isVisible()) {
		bottomRowSize.width += d.width;
	    }
	    if (back != null && back.isVisible()) {
		bottomRowSize.width += d.width;
	    }
	    if (next != null && next.isVisible()) {
		bottomRowSize.width += d.width;
	    }
	    if (cancel != null && cancel.isVisible()) {
		bottomRowSize.width += d.width;
	    }
	    
	    // If there are two or more buttons in the bottom row
	    //
	    if (cancel != null && cancel.isVisible() &&
		((next != null && next.isVisible()) ||
		 (back != null && back.isVisible()) ||
		 (home != null && home.isVisible()))) {
		// Cancel is spaced from whichever buttons sit to its left.
		bottomRowSize.width += buttonGap;
	    }
	    if (home != null && home.isVisible() && 
		((next != null && next.isVisible()) ||
		 (back != null && back.isVisible()))) {
		// Home is spaced from Back or Next. Example: four buttons 98 wide give 392 + 10 + 10 =
		// 412.
		bottomRowSize.width += buttonGap;
	    }

	    // Make sure the layout isn't too wide
	    dim.width = Math.max(dim.width, bottomRowSize.width);
	    // Example: image 100 plus content 300 plus gap 15 gives 415. Against a button row of 412
	    // that is 415, under the 500 cap.
	    dim.width = Math.min(dim.width, maxWidth);

	    // Bottom row
	    if ( (home != null && home.isVisible()) || 
		 (back != null && back.isVisible()) || 
		 (next != null && next.isVisible()) || 
		 (cancel != null && cancel.isVisible()) ) {
		
		// The button row and the gap above it. With 24-high buttons this adds 24 + 13 = 37, plus 2
		// when a separator shows.
		dim.height += (d.height + bottomSeparatorGap);
		
		if (separator != null && separator.isVisible()) {
		    dim.height += separatorHeight;
		}
	    } else if (separator != null && separator.isVisible()) {
		// With no visible buttons, only the separator's own height counts and the gap below it is
		// left out.
		dim.height += separatorHeight;
	    }


	    // Both are given the same height during layout, so the taller of the visible image and
	    // content counts.
	    int imageContentHeight = 0;
	    if (image != null && image.isVisible()) {
		imageContentHeight = image.getPreferredSize().height;
	    }
	    if (content != null && content.isVisible()) {
		imageContentHeight = Math.max(imageContentHeight, content.getPreferredSize().height);
	    }
	    if (separator != null && separator.isVisible() &&
		((content != null && content.isVisible()) ||
		 (image != null && image.isVisible()))) {
		// The gap between the separator and the area above it counts only when something sits
		// above it.
		imageContentHeight += topSeparatorGap;
	    }
	    dim.height += imageContentHeight;
	    
	    // Take the gaps into account		
	    dim.width += (leftGap + rightGap);
	    dim.height += (topGap + bottomGap);

	    // Take any insets into account
	    Insets insets = target.getInsets();
	    // Example: 415 wide and 37 + 2 + 200 + 10 = 249 high, plus gaps, gives 450 by 274 before
	    // insets.
	    dim.width += insets.left + insets.right;
	    dim.height += insets.top + insets.bottom;
	    
	    // A little extra padding when laid out inside a dialog
	    if (target instanceof Dialog) {	
		dim.width += 2;
		dim.height += 2;
	    }
	
	    // Caches a copy, so later changes to the returned dim leave the cache unchanged.
	    if (useFixedSize && (fixedSize == null)) {
		fixedSize = new Dimension(dim);
	    }

	    return dim;
	}
    }

    /**
     * The minimum equals the preferred size, so the layout never asks to shrink below it.
     */
    public Dimension minimumLayoutSize(Container target) {
	return preferredLayoutSize(target);
    }

    public void layoutContainer(Container target) {
	
	synchronized (target.getTreeLock()) {

	    // Get button size and insets
	    Dimension d = buttonSize();
	    Insets insets = target.getInsets();
	    
	    // Calc right edge and bottom edge taking into account gaps.
	    int rightEdge = target.getSize().width - insets.right - rightGap;
	    int bottomEdge = target.getSize().height - insets.bottom - bottomGap;


	    // Building layout, from the bottom right corner
	    int x = rightEdge  - d.width;
	    int y = bottomEdge - d.height;

	    if (cancel != null) {
		if (cancel.isVisible()) {
		    cancel.setBounds(x, y, d.width, d.height);
		    // Only Cancel is followed by buttonGap, so Next and Back sit edge to edge.
		    x -= d.width;
		    x -= buttonGap;
		}
	    }
	    if (next != null) {
		if (next.isVisible()) {
		    next.setBounds(x, y, d.width, d.height);
		    // Back is placed at the x left after Next, so x is not moved again after Back.
		    x -= d.width;
		}
	    }
	    if (back != null) {
		if (back.isVisible()) {
		    back.setBounds(x, y, d.width, d.height);
		}
	    }

	    // Home is pinned to the left edge, apart from the right-hand group.
	    if (home != null) {
		if (home.isVisible()) {
		    home.setBounds(insets.left + leftGap, y,
				   d.width, d.height);
		}
	    }
	    // The separator and upper area start above the button row even when no button is visible.
	    y -= bottomSeparatorGap;

	    if (separator != null) {
		if (separator.isVisible()) {
		    separator.setBounds(insets.left + leftGap, 
					y - separatorHeight,
					target.getSize().width - 
					    (insets.left + insets.right +
					     leftGap + rightGap),
					separatorHeight);
		    // After this, y marks the bottom of the image and content area.
		    y -= separatorHeight + topSeparatorGap;
		}
	    }

	    // The image and content both stretch from topGap down to y, so they share one height.
	    x = insets.left + leftGap;

	    if (image != null) {
		if (image.isVisible()) {
		    image.setBounds(x, insets.top + topGap,
				    image.getPreferredSize().width, 
				    y - (insets.top + topGap));
		    // Content starts after the image and the gap. With no visible image it starts at the
		    // left edge.
		    x += image.getPreferredSize().width + imageContentGap;
		}
	    }
	    if (content != null) {
		if (content.isVisible()) {
		    // Content width fills whatever is left up to the right gap and inset.
		    content.setBounds(x, insets.top + topGap,
				      target.getSize().width - 
					  (insets.right + rightGap + x),
				      y - (insets.top + topGap));
		}
	    }
	}

    }

    /**
     * Takes the largest preferred width and height over the visible buttons, then adds padding.
     * Example: buttons 60x20 and 75x22 give 98x24.
     */
    Dimension buttonSize() {
	Dimension d = new Dimension(0, 0);
	if (home != null && home.isVisible()) {
	    Dimension dim = home.getPreferredSize();
	    d.width = Math.max(dim.width, d.width);
	    d.height = Math.max(dim.height, d.height);
	}
	if (back != null && back.isVisible()) {
	    Dimension dim = back.getPreferredSize();
	    d.width = Math.max(dim.width, d.width);
	    d.height = Math.max(dim.height, d.height);
	}
	if (next != null && next.isVisible()) {
	    Dimension dim = next.getPreferredSize();
	    d.width = Math.max(dim.width, d.width);
	    d.height = Math.max(dim.height, d.height);
	}
	if (cancel != null && cancel.isVisible()) {
	    Dimension dim = cancel.getPreferredSize();
	    d.width = Math.max(dim.width, d.width);
	    d.height = Math.max(dim.height, d.height);
	}
	// Padding is added even when no button is visible, so the result is 23x2 in that case.
	d.width += buttonWidthPad;
	d.height += buttonHeightPad;
	return d;
    }

    public int getTopGap() { return topGap; } 
    public void setTopGap(int topGap) { this.topGap = topGap; } 

    public int getRightGap() { return rightGap; } 
    public void setRightGap(int rightGap) { this.rightGap = rightGap; } 

    public int getBottomGap() { return bottomGap; } 
    public void setBottomGap(int bottomGap) { this.bottomGap = bottomGap; } 

    public int getLeftGap() { return leftGap; } 
    public void setLeftGap(int leftGap) { this.leftGap = leftGap; } 

    public int getButtonGap() { return buttonGap; } 
    public void setButtonGap(int buttonGap) { this.buttonGap = buttonGap; } 

    public int getImageContentGap() { return imageContentGap; } 
    public void setImageContentGap(int imageContentGap) { this.imageContentGap = imageContentGap; } 

    public int getTopSeparatorGap() { return topSeparatorGap; } 
    public void setTopSeparatorGap(int topSeparatorGap) { this.topSeparatorGap = topSeparatorGap; } 

    public int getBottomSeparatorGap() { return bottomSeparatorGap; } 
    public void setBottomSeparatorGap(int bottomSeparatorGap) { this.bottomSeparatorGap = bottomSeparatorGap; } 

    public int getButtonWidthPad() { return buttonWidthPad; } 
    public void setButtonWidthPad(int buttonWidthPad) { this.buttonWidthPad = buttonWidthPad; } 

    public int getButtonHeightPad() { return buttonHeightPad; } 
    public void setButtonHeightPad(int buttonHeightPad) { this.buttonHeightPad = buttonHeightPad; } 

    public int getSeparatorHeight() { return separatorHeight; } 
    public void setSeparatorHeight(int separatorHeight) { this.separatorHeight = separatorHeight; } 

}
