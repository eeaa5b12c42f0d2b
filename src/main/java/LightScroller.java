import java.awt.Component;
import java.awt.ScrollPane;

/**
 * A scroll pane, with scroll bars only when they are needed, around one component.
 */
public class LightScroller extends ScrollPane {

	public LightScroller(Component c) {
		super(ScrollPane.SCROLLBARS_AS_NEEDED);
		add(c);
	}
}
