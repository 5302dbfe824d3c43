package app;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the app in MicroEmulator's headless mode, as the phone does, and drives it.
 */
final class Phone {

	private Phone() {
	}

	/**
	 * Starts a fresh StartMidlet with the given application attributes, one per line, added to
	 * the MIDlet's own, and waits for its menu.
	 */
	static StartMidlet start(String attributes, String... hostArguments) throws Exception {
		File jad = File.createTempFile("menu", ".jad");
		jad.deleteOnExit();
		FileWriter writer = new FileWriter(jad);
		writer.write("MIDlet-1: Menu, , app.StartMidlet\nMIDlet-Name: Menu\n"
				+ "MIDlet-Vendor: Menu Developers\nMIDlet-Version: 1.0.0\n" + attributes);
		writer.close();
		List<String> arguments = new ArrayList<String>(Arrays.asList("--device",
				"org/microemu/device/large/device.xml", "--appclassloader", "system"));
		arguments.addAll(Arrays.asList(hostArguments));
		arguments.addAll(Arrays.asList("app.StartMidlet", "--propertiesjad", jad.getPath()));
		Headless.main(arguments.toArray(new String[0]));
		StartMidlet midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 250 && !(current(midlet) instanceof MenuCanvas); i++) {
			Thread.sleep(20);
		}
		settle(midlet);
		return midlet;
	}

	static Displayable current(StartMidlet midlet) {
		return Display.getDisplay(midlet).getCurrent();
	}

	static MenuCanvas menu(StartMidlet midlet) {
		return (MenuCanvas) current(midlet);
	}

	/**
	 * Presses keys on the phone, one after another, and waits until the app has handled them.
	 */
	static void press(StartMidlet midlet, int... keys) throws Exception {
		for (int key : keys) {
			MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
		}
		settle(midlet);
	}

	/**
	 * Waits until the display's event queue has run all that was put in it before, and what that
	 * put in it in turn: a key that sets a new screen queues its showing, which queues the old
	 * screen's hiding.
	 */
	static void settle(StartMidlet midlet) throws Exception {
		for (int round = 0; round < 3; round++) {
			final Object done = new Object();
			synchronized (done) {
				Display.getDisplay(midlet).callSerially(new Runnable() {
					public void run() {
						synchronized (done) {
							done.notify();
						}
					}
				});
				done.wait(5000);
			}
		}
	}

	/**
	 * Paints the menu into a 240x320 picture and reads one pixel's colour.
	 */
	static int pixel(MenuCanvas menu, int x, int y) {
		Image screen = Image.createImage(240, 320);
		menu.paint(screen.getGraphics());
		return colour(screen, x, y);
	}

	/**
	 * The colour of background picture n as the phone decodes it.
	 */
	static int background(int n) throws Exception {
		return colour(Image.createImage("/c1/" + n + ".jpg"), 120, 160);
	}

	private static int colour(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
