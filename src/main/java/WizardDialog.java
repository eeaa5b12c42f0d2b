import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * One page of a wizard: an image beside the content, which a subclass or caller adds under
 * "Content", and Back, Next and Cancel buttons below, laid out by WizardLayoutManager.
 * Any of the buttons, or closing the window, hides the dialog; pressed then holds
 * WizardLayoutManager.BACK, NEXT or CANCEL.
 */
public class WizardDialog extends Dialog {

	Button back = new Button(TEXT.get("Back"));
	Button next = new Button(TEXT.get("Next"));
	Button cancel = new Button(TEXT.get("Cancel"));
	ImageViewer image = new ImageViewer();
	String pressed = "";

	public WizardDialog(Frame parent, String title, boolean modal) {
		this(parent, null, title, modal);
	}

	public WizardDialog(Frame parent, Image img, String title, boolean modal) {
		super(parent, title, modal);
		setLayout(new WizardLayoutManager(false));
		image.setImage(img);
		add(WizardLayoutManager.IMAGE, image);
		addButton(WizardLayoutManager.BACK, back);
		addButton(WizardLayoutManager.NEXT, next);
		addButton(WizardLayoutManager.CANCEL, cancel);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				close(WizardLayoutManager.CANCEL);
			}
		});
	}

	private void addButton(final String name, Button b) {
		add(name, b);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				close(name);
			}
		});
	}

	void close(String name) {
		pressed = name;
		setVisible(false);
	}

	public void setNextText(String text) {
		next.setLabel(text);
	}

	public void setImage(String file) {
		image.setImage(getToolkit().getImage(file));
	}
}
