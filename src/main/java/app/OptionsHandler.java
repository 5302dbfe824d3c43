package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.AdManager;

/**
 * The settings screen: the colour of the frame that BackgroundRenderer draws.
 */
public final class OptionsHandler implements CommandListener {

	private static final String[] CHOICES = { "Automatic", "Red", "Green", "Blue", "White" };

	public Displayable screen;

	/**
	 * Index of the current choice in CHOICES. 0, "Automatic", until one is chosen.
	 */
	public int choice = 0;

	private MenuCanvas canvas;

	public OptionsHandler(MenuCanvas canvas) {
		this.canvas = canvas;
	}

	public void createScreen() {
		List list = new List("Settings", List.IMPLICIT, CHOICES, null);
		list.setSelectedIndex(choice, true);
		list.setCommandListener(this);
		screen = list;
	}

	/**
	 * Keeps the chosen entry and returns to the menu.
	 */
	public void commandAction(Command command, Displayable displayable) {
		choice = ((List) displayable).getSelectedIndex();
		if (AdManager.isAdsEnabled()) {
			AdManager.showScreen(canvas);
		} else {
			canvas.context.midlet.display.setCurrent(canvas);
		}
	}
}
