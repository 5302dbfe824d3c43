package app;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a frame along the screen's edges in the colour chosen in the settings. With "Automatic"
 * the colour steps through red, green, blue and white on each update.
 */
public final class BackgroundRenderer {

	/**
	 * The colour of each entry of OptionsHandler.CHOICES; "Automatic" has none of its own.
	 */
	private static final int[] COLOURS = { 0x000000, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFFFF };

	private static final int FRAME = 3;

	public int red, green, blue;

	private int automatic = 0;

	private MenuCanvas canvas;

	public BackgroundRenderer(MenuCanvas canvas) {
		this.canvas = canvas;
	}

	public void update() {
		int colour = canvas.options.choice;
		if (colour == 0) {
			automatic = automatic % (COLOURS.length - 1) + 1;
			colour = automatic;
		}
		red = (COLOURS[colour] >> 16) & 0xFF;
		green = (COLOURS[colour] >> 8) & 0xFF;
		blue = COLOURS[colour] & 0xFF;
	}

	public void paint(Graphics g) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		g.setColor(red, green, blue);
		g.fillRect(0, 0, width, FRAME);
		g.fillRect(0, height - FRAME, width, FRAME);
		g.fillRect(0, 0, FRAME, height);
		g.fillRect(width - FRAME, 0, FRAME, height);
	}
}
