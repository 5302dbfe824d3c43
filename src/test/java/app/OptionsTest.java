/*
 * Checks what firing each menu option does, counting right presses from the top banner at -1:
 * options 0 and 2 step the background picture back and forward with wrap, 1 opens Settings, 3 is
 * the extra option when set and otherwise Remove Ads, then About and Exit.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import unnamed.AdManager;

public class OptionsTest {

	@Test
	public void previousAndNextStepTheBackgroundWrapping() throws Exception {
		StartMidlet midlet = Phone.start("");
		MenuCanvas menu = Phone.menu(midlet);
		// Back from picture 0 wraps to 4; forward from 4 wraps to 0, then goes on to 1.
		Phone.press(midlet, -4, -5);
		assertEquals(Phone.background(4), Phone.pixel(menu, 120, 160));
		Phone.press(midlet, -4, -4, -5);
		assertEquals(Phone.background(0), Phone.pixel(menu, 120, 160));
		Phone.press(midlet, -5);
		assertEquals(Phone.background(1), Phone.pixel(menu, 120, 160));
	}

	@Test
	public void extraOptionHandsOverToTheSdk() throws Exception {
		StartMidlet midlet = Phone.start("Ads-Extra-Option: Games\n");
		int opens = AdManager.extraOptionOpens;
		Phone.press(midlet, -4, -4, -4, -4, -5);
		assertEquals(opens + 1, AdManager.extraOptionOpens);
	}

	@Test
	public void removeAdsRebuildsTheMenuOnlyWhenPaid() throws Exception {
		StartMidlet midlet = Phone.start("");
		MenuCanvas menu = Phone.menu(midlet);
		Phone.press(midlet, -4, -4, -4, -4, -5);
		assertTrue(AdManager.isAdsEnabled());
		assertEquals(0xFFFF00, Phone.pixel(menu, 80, 10));
		// The unpaid purchase keeps the six-option layout, so the bottom banner is still at 6.
		Phone.press(midlet, -3);
		assertEquals(6, menu.selected);

		// From 6, five presses pass the top banner and reach Remove Ads at 3; the paid purchase
		// makes StartMidlet call setupMenu, which drops the banners.
		AdManager.setPaid(true);
		Phone.press(midlet, -4, -4, -4, -4, -4, -5);
		assertEquals(Phone.background(0), Phone.pixel(menu, 80, 10));
		// Five options now, without Remove Ads: right from About wraps after Exit.
		assertEquals(3, menu.selected);
		// The selected About icon and the Exit icon each have a spot in the bottom row.
		assertEquals(0xFFC000, Phone.pixel(menu, 36, 302));
		assertEquals(0x808080, Phone.pixel(menu, 156, 302));
		Phone.press(midlet, -4, -4);
		assertEquals(0, menu.selected);
		assertFalse(AdManager.hasRemoveAdsOption());
	}

	@Test
	public void aboutShowsNameVersionAndVendorThenReturns() throws Exception {
		StartMidlet midlet = Phone.start("");
		MenuCanvas menu = Phone.menu(midlet);
		// Five presses reach About at 4; the alert text comes from the attributes that Phone.start
		// writes.
		Phone.press(midlet, -4, -4, -4, -4, -4, -5);
		Alert about = (Alert) Phone.current(midlet);
		assertEquals("About", about.getTitle());
		assertEquals("Menu\nVersion 1.0.0\nMenu Developers", about.getString());
		// showAbout set the menu as the screen after the alert, so dismissing returns to the same
		// canvas.
		access(midlet).commandAction(Alert.DISMISS_COMMAND, about);
		Phone.settle(midlet);
		assertSame(menu, Phone.current(midlet));
	}

	@Test
	public void exitScreenEndsTheApp() throws Exception {
		StartMidlet midlet = Phone.start("");
		Phone.press(midlet, -4, -4, -4, -4, -4, -4, -5);
		Form exit = (Form) Phone.current(midlet);
		assertEquals("Exit", exit.getTitle());
		// The Exit command's listener calls notifyDestroyed, so the emulator stops reporting this
		// MIDlet as current.
		access(midlet).commandAction(new Command("Exit", Command.EXIT, 1), exit);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	private static DisplayAccess access(StartMidlet midlet) {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}
}
