/*
 * Builds the uninstall options page of a wizard dialog: a wrapped message on top, a scrolling
 * one-column list of checkboxes, and a bordered label showing a file name. Callers fill the list
 * through addItem, which stores each checkbox in checkItems under its key. The checkbox under key
 * "0" gets the shared Mouse listener, which on release sets all other checkboxes from that one's
 * state; the others start checked and disabled.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

//SelectUninstall()
//
// Select uninstall options.
//

public class SelectUninstall extends WizardDialog {

	//
	// Members
	//

	WrappingLabel message;
	Panel selectPanel;
	Label fileName;
	BorderPanel borderPanel1;
	static class Mouse extends MouseAdapter
	{
		public void mouseReleased(MouseEvent evt)
		{
			// A checkbox under key "0" must exist here; its state is read at release time, and the
			// other boxes follow whatever it holds then.
			Checkbox cClient=(Checkbox)uninstall.checkItems.get("0");
			boolean bEnable=false;
			// When "0" is unchecked, the others become disabled and checked; when it is checked,
			// they become enabled and unchecked.
			if (!cClient.getState())
				bEnable=true;
			Checkbox cOther=null;
			for (Enumeration e=uninstall.checkItems.elements() ; e.hasMoreElements() ;)
			{
				cOther=(Checkbox)e.nextElement();
				// The identity check skips "0" itself, since it is also among the table's values.
				if (cClient!=cOther)
				{
					if (bEnable)
						cOther.disable();
					else
					  cOther.enable();
					cOther.setState(bEnable);
				}
			}
		}
		Mouse(SelectUninstall u)
		{
		uninstall=u;
		}

		private SelectUninstall uninstall;

	}

	Hashtable checkItems=new Hashtable();
	String borderPanel1Text=TEXT.get("Uninstall.removingfile");
	Mouse lMouse;
	//
	// Constructors
	//

	public SelectUninstall ( Frame parent , Image image, boolean modal ) {
		this ( parent , image , TEXT.get("Uninstall.windowTitle") , modal );
	}

	public SelectUninstall ( Frame parent , Image image , String title, boolean modal ) {
		super ( parent , image , title , modal );
		buildContentPanel();
	}

	public SelectUninstall ( Frame parent , boolean modal ) {
		this ( parent , TEXT.get("Uninstall.windowTitle") , modal );
	}

	public SelectUninstall ( Frame parent , String title, boolean modal ) {
		super ( parent , title , modal );
		buildContentPanel();
	}

	private void buildContentPanel() {

		// Create Content Panel.

		Panel pan = new Panel();
		pan.setLayout ( new BorderLayout ( 3 , 25 ) );

		// Create Select Panel.

		selectPanel = new Panel ()
		{
			public Insets getInsets()
			{
				Insets insets = super.getInsets();
				// Adds 6 pixels on the left and 3 on the right around the checkbox column.
				return new Insets(insets.top, insets.left + 6, insets.bottom, insets.right + 3);
			}
		};
		selectPanel.setLayout ( new GridLayout( 0, 1, 2, 2 ) );

		// Add SelectPanel to ScrollPane

		Panel borderPanelT = new Panel ();
		borderPanelT.setLayout ( new BorderLayout() );
		// Placing the list at North keeps each checkbox at its preferred height instead of
		// stretching the rows to fill the scroller.
		borderPanelT.add ( "North" , selectPanel );
		LightScroller sp = new LightScroller ( borderPanelT );

		// Create Message Panel.

		message = new WrappingLabel ( "" );
		message.setFont ( new Font ( "Dialog", Font.PLAIN, 11 ) );
		message.setCharsPerLine (65);

		// Border Panel

		borderPanel1 = new BorderPanel ();
		borderPanel1.setLabel ( borderPanel1Text );
		borderPanel1.setAlignStyle ( 0 );
		borderPanel1.setFont ( new Font ( "Dialog", Font.PLAIN, 11 ) );
		fileName = new Label ( "" , Label.LEFT );
		borderPanel1.setLayout ( new BorderLayout ( 3 , 7 ) );
		borderPanel1.add ( "Center" , fileName );

		// Add Panel to Content Panel.

		pan.add ( "North" , message );
		pan.add ( "Center" , sp );
		pan.add ( "South" , borderPanel1 );

		add ( "Content", pan );

		// Hide Back button and set Next button text to Uninstall.

		back.setVisible (false);
		setNextText ( TEXT.get("Uninstall") );
		setImage ( "uninst.gif" );
		// addItem hands this listener to key "0", so it must exist before items are added; every
		// constructor runs this method first.
		lMouse=new Mouse(this);
	}

	//
	// Public Methods
	//

	public void setMessage ( String str ) {
		message.setText ( str );
		// Invalidating the label and then validating its parent lays the container out again for
		// the changed text.
		message.invalidate();
		message.getParent().validate();
	}

	public void setFileName( String fname ) {
		fileName.setText ( fname );
	}

	public void addItem ( String key , String text )
	{
		Checkbox itmCheckBox= new Checkbox( text , true );
		// A repeated key replaces the table entry, but the earlier checkbox stays in the panel.
		checkItems.put(key,itmCheckBox);
		selectPanel.add( itmCheckBox );
		if (key.equals("0"))
		{
			itmCheckBox.addMouseListener(lMouse);
		}
		else
			itmCheckBox.disable();
	}

	public void setItemState ( String key , boolean state )
	{
		Checkbox check = (Checkbox) checkItems.get(key);
		// An unknown key is ignored here and reads as false in getItemState.
		if (check==null)
			return;
		check.setState(state);
	}

	public boolean getItemState ( String key )
	{
		Checkbox check = (Checkbox) checkItems.get(key);
		if (check==null)
			return false;
		return check.getState();
	}
}
