/*
 * Checks the frame colour that OptionsHandler's choice gives BackgroundRenderer, read at (1, 160),
 * inside the 3-pixel left edge of the frame.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.junit.Test;

public class SettingsTest {

	@Test
	public void chosenColourShowsOnTheMenu() throws Exception {
		StartMidlet midlet = Phone.start("");
		MenuCanvas menu = Phone.menu(midlet);
		// Automatic: the frame takes the next colour on each repaint.
		assertFalse(Phone.pixel(menu, 1, 160) == Phone.pixel(menu, 1, 160));

		Phone.press(midlet, -4, -4, -5);
		List settings = (List) Phone.current(midlet);
		assertEquals("Settings", settings.getTitle());
		assertEquals(5, settings.size());
		// Index 3 is Blue; a fixed choice paints the same colour on every repaint.
		settings.setSelectedIndex(3, true);
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(List.SELECT_COMMAND,
				settings);
		Phone.settle(midlet);
		assertSame(menu, Phone.current(midlet));
		assertEquals(0x0000FF, Phone.pixel(menu, 1, 160));
		assertEquals(0x0000FF, Phone.pixel(menu, 1, 160));

		// With ads off the first option starts selected, so one press reaches Settings.
		midlet = Phone.start("Ads-Enabled: false\n");
		Phone.press(midlet, -4, -5);
		assertEquals("Settings", ((List) Phone.current(midlet)).getTitle());
	}
}
