package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Plain stand-in for the ad SDK that the app bundles; it is not an ad service. It serves no ads:
 * a banner is a box with the word "Ad", and where the SDK would fetch or open something this
 * prints a line and counts the call. Its settings are the MIDlet's application properties (JAD or
 * manifest), read by start: Ads-Enabled, Ads-Top and Ads-Bottom ("false" turns each off),
 * Ads-Extra-Option (the extra option's label; none when absent) and Ads-Remove-Option ("false"
 * drops Remove Ads). The ad-free purchase always answers unpaid, unless a test calls setPaid.
 */
public final class AdManager implements CommandListener {

	private static final int BANNER_HEIGHT = 40;

	private static MIDlet midlet;

	private static boolean adsEnabled, topAd, bottomAd, removeAdsOption, paid;

	private static boolean topAdFocused, bottomAdFocused;

	private static String extraOptionLabel;

	private static int topAdWidth, topAdHeight, bottomAdWidth, bottomAdHeight;

	private static int layoutTop, layoutBottom;

	public static int refreshCount, topAdClicks, bottomAdClicks, extraOptionOpens;

	private AdManager() {
	}

	public static void start(MIDlet owner) {
		midlet = owner;
		adsEnabled = !"false".equals(owner.getAppProperty("Ads-Enabled"));
		topAd = !"false".equals(owner.getAppProperty("Ads-Top"));
		bottomAd = !"false".equals(owner.getAppProperty("Ads-Bottom"));
		extraOptionLabel = owner.getAppProperty("Ads-Extra-Option");
		removeAdsOption = !"false".equals(owner.getAppProperty("Ads-Remove-Option"));
		paid = false;
		topAdFocused = false;
		bottomAdFocused = false;
		topAdHeight = topAd ? BANNER_HEIGHT : 0;
		bottomAdHeight = bottomAd ? BANNER_HEIGHT : 0;
	}

	public static boolean isAdsEnabled() {
		return adsEnabled && !paid;
	}

	public static boolean hasExtraOption() {
		return extraOptionLabel != null;
	}

	public static String getExtraOptionLabel() {
		return extraOptionLabel;
	}

	public static boolean hasRemoveAdsOption() {
		return removeAdsOption && !paid;
	}

	/**
	 * The ad-free purchase. The stand-in sells nothing: it answers paid only after a test's
	 * setPaid(true).
	 */
	public static boolean purchaseRemoveAds() {
		System.out.println("AdManager: ad-free purchase asked, paid: " + paid);
		return paid;
	}

	/**
	 * For tests only; nothing in the app calls it.
	 */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static boolean hasTopAd() {
		return topAd;
	}

	public static boolean hasBottomAd() {
		return bottomAd;
	}

	public static void setTopAdFocused(boolean focused) {
		topAdFocused = focused;
	}

	public static void setBottomAdFocused(boolean focused) {
		bottomAdFocused = focused;
	}

	public static boolean isTopAdFocused() {
		return topAdFocused;
	}

	public static boolean isBottomAdFocused() {
		return bottomAdFocused;
	}

	public static int getTopAdWidth() {
		return topAdWidth;
	}

	public static int getTopAdHeight() {
		return topAdHeight;
	}

	public static int getBottomAdWidth() {
		return bottomAdWidth;
	}

	public static int getBottomAdHeight() {
		return bottomAdHeight;
	}

	public static void setTopAdSize(int width, int height) {
		topAdWidth = width;
		topAdHeight = height;
	}

	public static void setBottomAdSize(int width, int height) {
		bottomAdWidth = width;
		bottomAdHeight = height;
	}

	/**
	 * The area that the banners share: the top banner starts at top, the bottom one ends at
	 * bottom, and both are as wide as the screen.
	 */
	public static void setScreenLayout(int width, int height, int top, int bottom) {
		if (topAd) {
			topAdWidth = width;
		}
		if (bottomAd) {
			bottomAdWidth = width;
		}
		layoutTop = top;
		layoutBottom = bottom;
	}

	public static void paintTopAd(Graphics g) {
		if (topAd) {
			paintBanner(g, layoutTop, topAdWidth, topAdHeight, topAdFocused);
		}
	}

	public static void paintBottomAd(Graphics g) {
		if (bottomAd) {
			paintBanner(g, layoutBottom - bottomAdHeight, bottomAdWidth, bottomAdHeight,
					bottomAdFocused);
		}
	}

	private static void paintBanner(Graphics g, int y, int width, int height, boolean focused) {
		g.setColor(focused ? 0xFFFF00 : 0xFFFFFF);
		g.fillRect(0, y, width, height);
		g.setColor(0x000000);
		g.drawRect(0, y, width - 1, height - 1);
		g.drawString("Ad", width / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * Number of timer ticks between two ad refreshes.
	 */
	public static int getRefreshInterval() {
		return 30;
	}

	public static void refreshAds() {
		refreshCount++;
		System.out.println("AdManager: refresh ads");
	}

	public static void clickTopAd() {
		topAdClicks++;
		System.out.println("AdManager: open top ad");
	}

	public static void clickBottomAd() {
		bottomAdClicks++;
		System.out.println("AdManager: open bottom ad");
	}

	public static void openExtraOption() {
		extraOptionOpens++;
		System.out.println("AdManager: open " + extraOptionLabel);
	}

	public static void showScreen(Displayable screen) {
		Display.getDisplay(midlet).setCurrent(screen);
	}

	/**
	 * A screen with one Exit command that ends the MIDlet.
	 */
	public static Displayable getExitScreen() {
		Form exit = new Form("Exit");
		exit.addCommand(new Command("Exit", Command.EXIT, 1));
		exit.setCommandListener(new AdManager());
		return exit;
	}

	public void commandAction(Command command, Displayable displayable) {
		midlet.notifyDestroyed();
	}

	public static String getDeviceModel() {
		String model = System.getProperty("microedition.platform");
		return model == null ? "" : model;
	}
}
