/*
 * Drives the menu on a headless emulator and checks how focus moves between the top banner
 * (selected -1), the options and the bottom banner (one past the last option), which layout the
 * Ads- properties choose, the timer's ad refresh and the banner size. Each test starts a new
 * MIDlet, so AdManager.start resets its settings and focus, but its static counters keep growing
 * across tests.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.AdManager;

public class MenuTest {

	/**
	 * Banner fills as AdManager's paintBanner draws them, unfocused and focused.
	 */
	private static final int AD = 0xFFFFFF;

	private static final int FOCUSED_AD = 0xFFFF00;

	@Test
	public void startShowsTheLayoutThatTheAdSettingsChoose() throws Exception {
		StartMidlet midlet = Phone.start("");
		MenuCanvas menu = Phone.menu(midlet);
		assertEquals(Phone.background(0), Phone.pixel(menu, 120, 160));
		assertEquals(FOCUSED_AD, Phone.pixel(menu, 80, 10));
		assertEquals(-1, menu.selected);
		assertTrue(AdManager.isTopAdFocused());
		// Left from the top ad lands on the bottom ad, one past the last option.
		Phone.press(midlet, Canvas.KEY_NUM4);
		assertEquals(6, menu.selected);

		// An extra option adds a seventh entry and moves the bottom banner to 7; dropping Remove
		// Ads moves it to 5.
		menu = Phone.menu(midlet = Phone.start("Ads-Extra-Option: Games\n"));
		Phone.press(midlet, -3);
		assertEquals(7, menu.selected);

		menu = Phone.menu(midlet = Phone.start("Ads-Remove-Option: false\n"));
		Phone.press(midlet, -3);
		assertEquals(5, menu.selected);

		// With ads off there are no banners, so the first option starts selected and the top strip
		// shows the background.
		menu = Phone.menu(Phone.start("Ads-Enabled: false\n"));
		assertEquals(0, menu.selected);
		assertEquals(Phone.background(0), Phone.pixel(menu, 80, 10));
	}

	@Test
	public void leftAndRightWrapThroughBannersAndOptions() throws Exception {
		StartMidlet midlet = Phone.start("");
		MenuCanvas menu = Phone.menu(midlet);
		Phone.press(midlet, Canvas.KEY_NUM6);
		assertEquals(0, menu.selected);
		assertFalse(AdManager.isTopAdFocused());
		// Six presses from option 0 cross options 1 to 5 and reach the bottom banner at 6; one
		// more wraps to the top banner.
		Phone.press(midlet, -4, -4, -4, -4, -4, -4);
		assertEquals(6, menu.selected);
		assertTrue(AdManager.isBottomAdFocused());
		Phone.press(midlet, -4);
		assertEquals(-1, menu.selected);
		assertTrue(AdManager.isTopAdFocused());

		midlet = Phone.start("Ads-Enabled: false\n");
		menu = Phone.menu(midlet);
		Phone.press(midlet, Canvas.KEY_NUM4);
		assertEquals(5, menu.selected);
		Phone.press(midlet, Canvas.KEY_NUM6);
		assertEquals(0, menu.selected);
	}

	@Test
	public void upAndDownToggleTheBanners() throws Exception {
		StartMidlet midlet = Phone.start("");
		// Vertical keys only move focus between the two banners; the option selection stays at -1.
		Phone.press(midlet, Canvas.KEY_NUM8);
		assertTrue(AdManager.isBottomAdFocused());
		assertFalse(AdManager.isTopAdFocused());
		Phone.press(midlet, -2);
		assertTrue(AdManager.isTopAdFocused());
		Phone.press(midlet, Canvas.KEY_NUM2);
		assertTrue(AdManager.isTopAdFocused());
		Phone.press(midlet, -1);
		assertTrue(AdManager.isBottomAdFocused());
		assertFalse(AdManager.isTopAdFocused());
		assertEquals(-1, Phone.menu(midlet).selected);
	}

	@Test
	public void fireClicksTheFocusedBanner() throws Exception {
		StartMidlet midlet = Phone.start("");
		// Click counters are static and shared by all tests, so the checks compare against the
		// counts read here.
		int top = AdManager.topAdClicks;
		int bottom = AdManager.bottomAdClicks;
		Phone.press(midlet, -5);
		assertEquals(top + 1, AdManager.topAdClicks);
		Phone.press(midlet, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
		assertEquals(bottom + 1, AdManager.bottomAdClicks);
		assertEquals(top + 1, AdManager.topAdClicks);
	}

	@Test
	public void timerTicksWhileTheMenuIsShownAndRefreshesTheAdsEveryInterval() throws Exception {
		StartMidlet midlet = Phone.start("");
		MenuCanvas menu = Phone.menu(midlet);
		// Waits up to about two seconds, in 20 ms steps, for the real timer's first tick.
		for (int i = 0; i < 100 && ((Integer) field(menu, "tickCount")).intValue() == 0; i++) {
			Thread.sleep(20);
		}
		assertTrue(((Integer) field(menu, "tickCount")).intValue() > 0);
		int refreshes = AdManager.refreshCount;
		for (int i = 0; i < AdManager.getRefreshInterval(); i++) {
			menu.tick();
		}
		assertEquals(refreshes + 1, AdManager.refreshCount);

		// Settings hides the menu, which stops the timer; going back starts it again.
		Phone.press(midlet, -4, -4, -5);
		assertNull(field(menu, "timer"));
		// The list's SELECT_COMMAND runs OptionsHandler.commandAction, which puts the menu back on
		// screen.
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess()
				.commandAction(List.SELECT_COMMAND, Phone.current(midlet));
		Phone.settle(midlet);
		assertNotNull(field(menu, "timer"));
	}

	@Test
	public void wrongOrientationOnJ205ShowsTheNoticeAndIgnoresKeys() throws Exception {
		StartMidlet midlet = Phone.start("", "--resizableDevice", "320", "240");
		MenuCanvas menu = Phone.menu(midlet);
		String platform = System.getProperty("microedition.platform");
		try {
			System.setProperty("microedition.platform", "J205");
			// Automatic never yields black, so black at (1, 1), inside the 3-pixel frame, shows
			// the notice instead of the menu.
			assertEquals(0x000000, Phone.pixel(menu, 1, 1));
			Phone.press(midlet, Canvas.KEY_NUM6);
			assertEquals(-1, menu.selected);
		} finally {
			System.setProperty("microedition.platform", platform);
		}
		// On another model the same screen shows the menu.
		assertEquals(FOCUSED_AD, Phone.pixel(menu, 80, 10));
	}

	@Test
	public void bannersAreClampedTo30Pixels() throws Exception {
		// AdManager makes banners 40 pixels high; rows 36 and 280 lie within 40 of the edges, so
		// background there shows the menu cut them to 30.
		MenuCanvas menu = Phone.menu(Phone.start(""));
		assertEquals(FOCUSED_AD, Phone.pixel(menu, 80, 30));
		assertEquals(Phone.background(0), Phone.pixel(menu, 80, 36));
		assertEquals(AD, Phone.pixel(menu, 80, 288));
		assertEquals(Phone.background(0), Phone.pixel(menu, 80, 280));
		assertEquals(30, AdManager.getTopAdHeight());
	}

	/**
	 * getDeclaredField sees only fields declared in MenuCanvas itself, not inherited ones.
	 */
	private static Object field(MenuCanvas menu, String name) throws Exception {
		Field field = MenuCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(menu);
	}
}
