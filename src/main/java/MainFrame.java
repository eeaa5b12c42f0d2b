/*
 * Shows a splash window that covers other loading work: a text title over a solid or top-to-bottom
 * fading background, a logo image, and two replaceable images. Setters store the appearance in
 * fields and repaint only once addNotify has built the peer and set initComplete. paint reads
 * those fields on every redraw. getProperties and the Properties constructor save and restore the
 * colours, shadow offset and the shadow, gradient and logo flags as string keys.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.Properties;

public class MainFrame extends Frame implements Serializable {

	
	// MainFrame
	// This is a popup frame that appears indicating that something else
	// is loading behind it
	
	ImageViewer image;
	ImageViewer image2;
	ImageViewer logo;
	
	//----------------------------------------------------------------
	//  WindowHandler class
	//----------------------------------------------------------------
      static class WindowHandler  extends WindowAdapter {     
       /**
        * The frame whose closing this handler forwards; events from any other source are ignored.
        */
       private MainFrame mainFrame;

       public void windowClosing(WindowEvent event) {
			if(event.getSource()==mainFrame)
				mainFrame.MainFrame_WindowClosing(event);
       }
       WindowHandler(MainFrame f) {
			mainFrame = f;
		}
	}
	// end WindowHandler class
	
	
	//----------------------------------------------------------------
	void MainFrame_WindowClosing(WindowEvent event) {
		// Closing only hides the frame, so it can be shown again later.
		hide();
	}
	
	public MainFrame()  {
		String osName = System.getProperty("os.name");
		
		// On other systems the gradient is turned off and the background becomes a dark blue
		// instead of Color.blue.
		if (!osName.startsWith("Windows") && !osName.startsWith("OS/2")) {
			showGradient = false;
			bColor = new Color(0,28,148);
		}
		
	}

	public MainFrame(String name) {
    	// Running the no-argument constructor first means the system-dependent defaults are set
    	// before the title is applied.
    	this();
		setTitle(name);
		setTitleText(name);
	}
	
	public void setVisible(boolean logic)
	{	
		// place at the top left of the screen
		setLocation(1,1); 
		// The location is reset to (1,1) on every call, hiding included, so any setLocation made
		// earlier is replaced.
		super.setVisible(logic);
	}
	public void addNotify() {
		super.addNotify();
		
		// With no layout manager, each child keeps the exact bounds given by reshape.
		setLayout(null);
		setBackground(bColor);
		
		logo = new ImageViewer();
		Image image = getToolkit().getImage("logo.gif");
		logo.setImage(image);
		Dimension tdim = logo.preferredSize();
	    // The logo is placed 50 pixels from the left, with its bottom edge 100 pixels above the
	    // frame's preferred height; for a 600-high frame and a 40-high logo its top is at
	    // insets.top + 460.
	    logo.reshape(insets().left + 50, insets().top + getPreferredSize().height - tdim.height - 100 , tdim.width,tdim.height);
	    // Applies any setVisibleLogo choice made before the peer existed.
	    logo.setVisible(logoVisible);
		add(logo);
		addWindowListener(new WindowHandler(this));
		// From here on the setters trigger repaint.
		initComplete = true;
	}
	
	boolean initComplete = false;

	public void paint(Graphics g) {
		this.setBackground(bColor);
		if (showGradient) {
			Rectangle  r = getBounds();  
			int tred = bColor.getRed();
			int tgreen = bColor.getGreen();
			int tblue = bColor.getBlue();
	 	   	for (int  i=0;  i < r.height;  i++) {
	     		// Each row scales the background toward black: with height 200 and blue 255, row 0
	     		// gets 255, row 100 gets 127, and row 199 gets 1.
	     		g.setColor(new Color((r.height - i) * tred / r.height, (r.height - i) * tgreen/ r.height, (r.height - i) * tblue/ r.height));  
	     		g.drawLine(0, i, r.width, i); 
	  		}
		}
		
		
		g.setFont(fText);
		
		if (showShadow) {
			g.setColor(sColor);
			// The shadow is drawn first, shifted by offx and offy, so the main text drawn next
			// sits on top of it; the default offset of 4 puts it at (39,49).
			g.drawString(titleText, getInsets().left + 35 + offx, getInsets().top + 45 + offy);
		}

		g.setColor(fColor);
		g.drawString(titleText, getInsets().left + 35, getInsets().top + 45);

   } 

   public void hideImage() {
   	if (image != null)
   		image.setVisible(false);
   }

	boolean logoVisible = true;

	public void setVisibleLogo(boolean logic) {
		logoVisible = logic;
		if (logo != null)
			logo.setVisible(logic);
	}
	   
   String imageFile = "";

   public void showImage(String file) 
	{	
		ImageViewer oldImage = image;
		imageFile = file;
		
		image = new ImageViewer();
	    Image theImage = getToolkit().getImage(file);
	    image.setImage(theImage);
	    Dimension tdim = image.preferredSize();
	    // posx and posy are read only here, so setImageLocation affects the next showImage call
	    // and does not move the current image.
	    image.reshape(insets().left + posx, insets().top + posy, tdim.width,tdim.height);
	    image.setVisible(true);
		// The new viewer is added before the old one is removed, which swaps the images in one
		// step.
		add(image);
		if (oldImage != null)
			remove(oldImage);
  	   
	}
	
	public String getImage() {
		return imageFile;
	}

	String imageFile2 = "";

   public void showImage2(String file) 
	{	
		ImageViewer oldImage = image2;
		imageFile2 = file;
		
		image2 = new ImageViewer();
	    Image theImage = getToolkit().getImage(file);
	    image2.setImage(theImage);
	    Dimension tdim = image2.preferredSize();
	    // Placed with posx2 and posy2, which default to (50,300).
	    image2.reshape(insets().left + posx2, insets().top + posy2, tdim.width,tdim.height);
	    image2.setVisible(true);
		add(image2);
		if (oldImage != null)
			remove(oldImage);
  	   
	}
	
	public String getImage2() {
		return imageFile2;
	}
	
	public void hideImage2() {
   	if (image2 != null)
   		image2.setVisible(false);
   }
	   
   String titleText = "";
	
	public void setTitleText(String txt)
	{
		titleText = txt;
		if (initComplete)
			repaint();
	}
   
	Color bColor = Color.blue;
	
	public void setColor(Color c) {
		bColor = c;
		if (initComplete)
			repaint();
	}

	/**
	 * The int constructor keeps only the RGB bits, giving opaque yellow (255,255,0).
	 */
	Color fColor = new Color(0x00ffff00);
	
	public void setTextColor(Color c) {
		fColor = c;
		if (initComplete)
			repaint();
	}
	
	Color sColor = Color.black;
	
	public void setTextShadowColor(Color c) {
		sColor = c;
		if (initComplete)
			repaint();
	}
	
	Font fText = new Font("TimesRoman", Font.BOLD | Font.ITALIC, 36);

	public void setTextFont(Font f) {
		fText = f;
		if (this.initComplete)
			repaint();
	}
	
	boolean showShadow = true;
	
	public void showShadow(boolean logic) {
		showShadow = logic;
		if (initComplete)
			repaint();
	}

	boolean showGradient = true;

	public void showGradient(boolean logic) {
		showGradient = logic;
		if (initComplete)
			repaint();
	}
	
	int offx = 4;
	int offy = 4;
	public void setShadowOffset(int x, int y) {
		offx = x;
		offy = y;
		if (initComplete)
			repaint();
	}

	int posx = 35;
	int posy = 100;
	public void setImageLocation(int x, int y) {
		posx = x;
		posy = y;
	}

	int posx2 = 50;
	int posy2 = 300;
	public void setImage2Location(int x, int y) {
		posx2 = x;
		posy2 = y;
	}
	
	/**
	 * Every key except logoVis must be present, and the colour and offset keys must hold integers;
	 * otherwise the constructor throws. The calls happen before addNotify, so they store values
	 * without repainting.
	 */
	public MainFrame(String name, Properties info) {
		this(name);
		String sR = "";
		String sG = "";
		String sB = "";
		int r = 0;
		int g = 0;
		int b = 0;

		sR = (String)info.get("bColorRed");
		sG = (String)info.get("bColorGreen");
		sB = (String)info.get("bColorBlue");
		r = new Integer(sR).intValue();
		g = new Integer(sG).intValue();
		b = new Integer(sB).intValue();
		setColor(new Color(r,g,b));
		
		sR = (String)info.get("fColorRed");
		sG = (String)info.get("fColorGreen");
		sB = (String)info.get("fColorBlue");
		r = new Integer(sR).intValue();
		g = new Integer(sG).intValue();
		b = new Integer(sB).intValue();
		setTextColor(new Color(r,g,b));

		sR = (String)info.get("sColorRed");
		sG = (String)info.get("sColorGreen");
		sB = (String)info.get("sColorBlue");
		r = new Integer(sR).intValue();
		g = new Integer(sG).intValue();
		b = new Integer(sB).intValue();
		setTextShadowColor(new Color(r,g,b));

		String sOffx = (String)info.get("sOffx");
		String sOffy = (String)info.get("sOffy");
		offx = new Integer(sOffx).intValue();
		offy = new Integer(sOffy).intValue();
		// offx and offy already hold the parsed values here, so this call only repeats the
		// assignment.
		setShadowOffset(offx,offy);

		String shadow = (String)info.get("shadow");
		if (shadow.equals("true"))
			showShadow(true);
		else
			showShadow(false);

		String gradient = (String)info.get("gradient");
		if (gradient.equals("true"))
			showGradient(true);
		else
			showGradient(false);
			
		String logoVis = (String)info.get("logoVis");
		// A missing logoVis leaves the logo visible, which keeps older property sets readable.
		if (logoVis != null) {
			if (logoVis.equals("true"))
				setVisibleLogo(true);
			else
				setVisibleLogo(false);
		}
	}
	
	/**
	 * Writes the same keys that the Properties constructor reads, so its output can rebuild the
	 * frame's look. The title, font and image positions are not saved.
	 */
	public Properties getProperties() {
		Properties info = new Properties();
		
		info.put("bColorRed", Integer.toString(bColor.getRed()));
		info.put("bColorGreen", Integer.toString(bColor.getGreen()));
		info.put("bColorBlue", Integer.toString(bColor.getBlue()));

		info.put("fColorRed", Integer.toString(fColor.getRed()));
		info.put("fColorGreen", Integer.toString(fColor.getGreen()));
		info.put("fColorBlue", Integer.toString(fColor.getBlue()));
		
		info.put("sColorRed", Integer.toString(sColor.getRed()));
		info.put("sColorGreen", Integer.toString(sColor.getGreen()));
		info.put("sColorBlue", Integer.toString(sColor.getBlue()));

		info.put("sOffx", Integer.toString(offx));
		info.put("sOffy", Integer.toString(offy));
		
		if (showShadow)
			info.put("shadow","true");
		else
			info.put("shadow", "false");
			
		if (showGradient)
			info.put("gradient","true");
		else
			info.put("gradient", "false");
		
		if (logoVisible)
			info.put("logoVis","true");
		else
			info.put("logoVis","false");
		
		return info;
	}
}
