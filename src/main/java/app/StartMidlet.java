package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

/**
 * The MIDlet that the phone starts. It starts the ad SDK and shows the main menu, and carries out
 * the menu's Settings, About and Remove Ads options.
 */
public final class StartMidlet extends MIDlet {

	public Display display;

	private MenuCanvas canvas;

	/**
	 * The first call builds the menu; a call after a pause shows the same menu again.
	 */
	protected void startApp() {
		display = Display.getDisplay(this);
		if (canvas == null) {
			AdManager.start(this);
			canvas = new MenuCanvas(this, new MidletHolder(this));
		}
		display.setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void showSettings(Displayable screen) {
		display.setCurrent(screen);
	}

	/**
	 * Shows the application's name, version and vendor until dismissed, then the menu.
	 */
	public void showAbout() {
		Alert about = new Alert("About", getAppProperty("MIDlet-Name") + "\nVersion "
				+ getAppProperty("MIDlet-Version") + "\n" + getAppProperty("MIDlet-Vendor"),
				null, null);
		about.setTimeout(Alert.FOREVER);
		display.setCurrent(about, canvas);
	}

	/**
	 * Asks for the ad-free purchase. Once paid, the menu is rebuilt without ads.
	 */
	public void removeAds() {
		if (AdManager.purchaseRemoveAds()) {
			canvas.setupMenu();
		}
	}
}
