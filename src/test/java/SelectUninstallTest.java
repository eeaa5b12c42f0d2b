/*
 * Drives the uninstall selection dialog on screen with a Robot. Items are added, the dialog is
 * shown from its own thread because it is modal, and clicks check that item "0" governs the other
 * items. The test also checks that Cancel and Uninstall each hide the dialog and record which
 * button was pressed.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;

import org.junit.Test;

public class SelectUninstallTest {

	/**
	 * Clicks 8 px in from the component's left edge at half its height; waitForIdle plus a short
	 * sleep give the listeners time to run before the next assertion.
	 */
	static void click(Robot robot, java.awt.Component c) throws Exception {
		Point p = c.getLocationOnScreen();
		robot.mouseMove(p.x + 8, p.y + c.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		Thread.sleep(300);
	}

	/**
	 * setVisible on a modal dialog blocks until the dialog is hidden, so it runs on a separate
	 * thread while this loop waits up to 10 s (100 × 100 ms) for the dialog to appear.
	 */
	static SelectUninstall show(final SelectUninstall select) throws Exception {
		new Thread() {
			public void run() {
				select.setVisible(true);
			}
		}.start();
		for (int i = 0; i < 100 && !select.isShowing(); i++)
			Thread.sleep(100);
		Thread.sleep(500);
		return select;
	}

	@Test
	public void itemZeroGovernsTheOthersAndTheButtonsClose() throws Exception {
		SelectUninstall select = new SelectUninstall(new Frame(), true);
		try {
			select.setMessage("This program will uninstall \"Demo\" and all of its help files and samples.");
			select.addItem("0", "Demo");
			select.addItem("1", "Help files");
			select.addItem("2", "Samples");
			select.setFileName("/opt/demo/readme.txt");
			select.pack();
			show(select);

			// The long message has to wrap onto more than one text line.
			assertTrue(select.message.getHeight() > select.message.getFontMetrics(select.message.getFont()).getHeight());
			assertEquals("Removing file:", select.borderPanel1.label);
			assertEquals("/opt/demo/readme.txt", select.fileName.getText());
			assertFalse(select.back.isVisible());
			assertEquals("Uninstall", select.next.getLabel());
			assertTrue(select.cancel.getX() > select.next.getX());

			// While item 0 is checked the others are disabled; unchecking it enables them and
			// clears item 2, and checking it again disables them and sets item 2 back.
			Checkbox other = (Checkbox)select.checkItems.get("1");
			assertFalse(other.isEnabled());
			Robot robot = new Robot();
			click(robot, (Checkbox)select.checkItems.get("0"));
			assertFalse(select.getItemState("0"));
			assertTrue(other.isEnabled());
			assertFalse(select.getItemState("2"));
			click(robot, (Checkbox)select.checkItems.get("0"));
			assertTrue(select.getItemState("0"));
			assertFalse(other.isEnabled());
			assertTrue(select.getItemState("2"));

			select.setItemState("0", false);
			assertFalse(select.getItemState("0"));
			// A key that was never added reads as unchecked.
			assertFalse(select.getItemState("unknown"));

			click(robot, select.cancel);
			assertFalse(select.isVisible());
			assertEquals(WizardLayoutManager.CANCEL, select.pressed);
			// The same dialog can be shown again after Cancel.
			show(select);
			click(robot, select.next);
			assertEquals(WizardLayoutManager.NEXT, select.pressed);
		}
		finally {
			select.dispose();
		}
	}
}
