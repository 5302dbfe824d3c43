/*
 * Draws a full-screen menu of icon buttons over a switchable background picture, with AdManager ad
 * banners at the top and bottom, and turns key presses into selection moves, banner focus changes
 * and menu actions. setupMenu picks one of four entry lists (five, six or seven entries) from
 * AdManager's extra-option and remove-ads checks, builds matching icon arrays and records the
 * choice in hasExtraOption and hasRemoveAds. paint and keyPressed read arrays that only setupMenu
 * assigns here, so it has to run before the canvas is first painted. paint lays out the first
 * three entries as a top row and the rest as a bottom row, and keyPressed maps the selected index
 * back to an action using the recorded flags. Previous and Next step imageIndex through
 * backgrounds loaded from /c1/<index>.jpg, and a java.util.Timer started in showNotify and
 * cancelled in hideNotify runs a RepaintTask once a second.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class MenuCanvas extends Canvas {

	/**
	 * Index of the current background, kept in 0..imageCount-1 by selectNext and selectPrevious;
	 * tick and keyPressed load /c1/<imageIndex>.jpg from it.
	 */
	private int imageIndex = 0;

	/**
	 * Screen size read once in the constructor; paint uses it for the black fill and for centring
	 * the background, and calls getWidth()/getHeight() for everything else.
	 */
	private int width;

	private int height;

	/**
	 * Current background image; null when the last load failed.
	 */
	private Image background;

	/**
	 * Set while the canvas is shown and null otherwise.
	 */
	private Timer timer;

	/**
	 * Number of backgrounds to cycle through: with 5, Next goes 0, 1, 2, 3, 4 and wraps to 0.
	 */
	private int imageCount = 5;

	private boolean hidden = false;

	private String[] defaultLabels = { "About", "Automatic" };

	/**
	 * Bold medium system font used for the labels; its height also spaces the lines of the
	 * landscape notice.
	 */
	Font font;

	/**
	 * Index into optionLabels of the highlighted entry. -1 means no entry, used while a banner has
	 * focus, and with ads on optionLabels.length stands for the bottom banner; paint highlights
	 * only values that match an entry.
	 */
	public int selected = 0;

	/**
	 * Per-entry icons in menu order, picked by setupMenu from normalImages; their count (5, 6 or
	 * 7) also drives the bottom-row spacing in paint.
	 */
	private Image normalIcons[];

	/**
	 * Icons drawn for the selected entry, parallel to normalIcons; paint skips any entry whose
	 * slot here is null.
	 */
	private Image highlightIcons[];

	/**
	 * Seven unselected images, one per possible entry in the order Previous, Settings, Next, extra
	 * option, Remove Ads, About, Exit; setupMenu copies out the ones the current layout needs.
	 */
	private Image normalImages[];

	/**
	 * Selected-state images with the same slot order as normalImages.
	 */
	private Image selectedImages[];

	private BackgroundRenderer renderer;

	public OptionsHandler options;

	/**
	 * setupMenu sets menuLabels and optionLabels to the same array; menuLabels only fixes the icon
	 * array lengths, while paint and keyPressed read optionLabels.
	 */
	private String menuLabels[];

	private String optionLabels[];

	private StartMidlet midlet;

	/**
	 * Recorded by setupMenu so keyPressed knows which index means which action: with the extra
	 * option present, every entry from index 3 on moves one place later.
	 */
	private boolean hasExtraOption;

	/**
	 * True when the layout has a Remove Ads entry, which pushes About and Exit one index further.
	 */
	private boolean hasRemoveAds;

	/**
	 * Set by paint while the landscape notice is shown; keyPressed ignores all keys until a normal
	 * paint clears it.
	 */
	private boolean wrongOrientation = false;

	/**
	 * Calls to tick since the last ad refresh.
	 */
	private int tickCount;

	public MidletHolder context;

	/**
	 * downFocusesBottom/downFocusesTop and upFocusesTop/upFocusesBottom each act as a two-state
	 * toggle. They flip the ad focus between bottom and top on repeated down or up presses.
	 */
	private boolean downFocusesTop = false;
 
	private boolean downFocusesBottom = true;

	private boolean upFocusesTop = true;

	private boolean upFocusesBottom = false;

	/**
	 * Loads the seven normal and seven selected images from resources into new arrays; it runs in
	 * both the constructor and setupMenu. If an image fails, the stack trace is printed and
	 * loading stops there, so the later slots stay null.
	 */
	private void loadImages() {
		normalImages = new Image[7];
		try {
			normalImages[0] = Image.createImage("/0.png");
			normalImages[1] = Image.createImage("/1.png");
			normalImages[2] = Image.createImage("/2.png");
			normalImages[3] = Image.createImage("/3.png");
			normalImages[4] = Image.createImage("/4.png");
			normalImages[5] = Image.createImage("/5.png");
			normalImages[6] = Image.createImage("/6.png");
			// Allocated only after all seven normal images have loaded; if one of those fails,
			// selectedImages keeps whatever array it held before.
			selectedImages = new Image[7];
			selectedImages[0] = Image.createImage("/00.png");
			selectedImages[1] = Image.createImage("/01.png");
			selectedImages[2] = Image.createImage("/02.png");
			selectedImages[3] = Image.createImage("/03.png");
			selectedImages[4] = Image.createImage("/04.png");
			selectedImages[5] = Image.createImage("/05.png");
			selectedImages[6] = Image.createImage("/06.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the menu entries and their icons from AdManager's checks and records the result in
	 * hasExtraOption and hasRemoveAds. Whether ads are enabled or not, the four layouts built are
	 * the same, so only the extra-option and remove-ads checks change the menu. Images are
	 * reloaded first so the icon arrays are filled from fresh normalImages and selectedImages. An
	 * exception thrown partway is printed and leaves the fields set only as far as the code had
	 * got.
	 */
	public final void setupMenu() {
		loadImages();
		try {
			if (AdManager.isAdsEnabled()) {
				if (!AdManager.hasExtraOption()) {

					if (AdManager.hasRemoveAdsOption()) {
						hasExtraOption = false;
						hasRemoveAds = true;
						// Six entries: image slot 3 (extra option) is skipped, so icon 3 takes
						// image 4 and About and Exit take images 5 and 6.
						String[] option = { "Previous", "Settings", "Next","Remove Ads","About", "Exit" };

						menuLabels = option;
						optionLabels = option;
						System.out.println("OK--- 1--------------");
						normalIcons = new Image[menuLabels.length];
						normalIcons[0] = normalImages[0];
						normalIcons[1] = normalImages[1];
						normalIcons[2] = normalImages[2];
						normalIcons[3] = normalImages[4];
						normalIcons[4] = normalImages[5];
						normalIcons[5] = normalImages[6];
										
						highlightIcons = new Image[menuLabels.length];
						highlightIcons[0] = selectedImages[0];
						highlightIcons[1] = selectedImages[1];
						highlightIcons[2] = selectedImages[2];
						highlightIcons[3] = selectedImages[4];
						highlightIcons[4] = selectedImages[5];
						highlightIcons[5] = selectedImages[6];
					} else if (!AdManager.hasRemoveAdsOption()) {
						hasExtraOption = false;
						hasRemoveAds = false;
						// Five entries: images 3 and 4 are skipped, so icons 3 and 4 take images 5
						// and 6.
						String[] option = { "Previous", "Settings", "Next","About", "Exit" };
						System.out.println("OK--- 2--------------");

						menuLabels = option;
						optionLabels = option;
						normalIcons = new Image[menuLabels.length];
						normalIcons[0] = normalImages[0];
						normalIcons[1] = normalImages[1];
						normalIcons[2] = normalImages[2];
						normalIcons[3] = normalImages[5];
						normalIcons[4] = normalImages[6];
						highlightIcons = new Image[menuLabels.length];
						highlightIcons[0] = selectedImages[0];
						highlightIcons[1] = selectedImages[1];
						highlightIcons[2] = selectedImages[2];
						highlightIcons[3] = selectedImages[5];
						highlightIcons[4] = selectedImages[6];

					}
				} else if (AdManager.hasExtraOption()) {
					if (AdManager.hasRemoveAdsOption()) {
						hasExtraOption = true;
						hasRemoveAds = true;
						// Seven entries, so each icon index equals its image index.
						String[] option = { "Previous", "Settings", "Next",
								AdManager.getExtraOptionLabel(),"Remove Ads", "About", "Exit" };
						System.out.println("OK--- 3--------------");

						menuLabels = option;
						optionLabels = option;
						normalIcons = new Image[menuLabels.length];
						normalIcons[0] = normalImages[0];
						normalIcons[1] = normalImages[1];
						normalIcons[2] = normalImages[2];
						normalIcons[3] = normalImages[3];
						normalIcons[4] = normalImages[4];
						normalIcons[5] = normalImages[5];
						normalIcons[6] = normalImages[6];
						highlightIcons = new Image[menuLabels.length];

						highlightIcons[0] = selectedImages[0];
						highlightIcons[1] = selectedImages[1];
						highlightIcons[2] = selectedImages[2];
						highlightIcons[3] = selectedImages[3];
						highlightIcons[4] = selectedImages[4];
						highlightIcons[5] = selectedImages[5];
						highlightIcons[6] = selectedImages[6];

					} else if (!AdManager.hasRemoveAdsOption()) {
						hasExtraOption = true;
						hasRemoveAds =false;
						// Six entries without Remove Ads: image 4 is skipped, so About and Exit
						// take images 5 and 6 at icons 4 and 5.
						String[] option = { "Previous", "Settings", "Next",
								AdManager.getExtraOptionLabel(), "About", "Exit" };
						System.out.println("OK--- 4--------------");

						menuLabels = option;
						optionLabels = option;
						normalIcons = new Image[menuLabels.length];
						normalIcons[0] = normalImages[0];
						normalIcons[1] = normalImages[1];
						normalIcons[2] = normalImages[2];
						normalIcons[3] = normalImages[3];
						normalIcons[4] = normalImages[5];
						normalIcons[5] = normalImages[6];
						highlightIcons = new Image[menuLabels.length];

						highlightIcons[0] = selectedImages[0];
						highlightIcons[1] = selectedImages[1];
						highlightIcons[2] = selectedImages[2];
						highlightIcons[3] = selectedImages[3];
						highlightIcons[4] = selectedImages[5];
						highlightIcons[5] = selectedImages[6];
					}
				}
			} else if (!AdManager.isAdsEnabled()) {
				if (!AdManager.hasExtraOption()) {

					if (AdManager.hasRemoveAdsOption()) {
						hasExtraOption = false;
						hasRemoveAds = true;
						String[] option = { "Previous", "Settings", "Next",
								"Remove Ads", "About", "Exit" };

						menuLabels = option;
						optionLabels = option;
						normalIcons = new Image[menuLabels.length];
						normalIcons[0] = normalImages[0];
						normalIcons[1] = normalImages[1];
						normalIcons[2] = normalImages[2];
						normalIcons[3] = normalImages[4];
						normalIcons[4] = normalImages[5];
						normalIcons[5] = normalImages[6];
						highlightIcons = new Image[menuLabels.length];
						highlightIcons[0] = selectedImages[0];
						highlightIcons[1] = selectedImages[1];
						highlightIcons[2] = selectedImages[2];
						highlightIcons[3] = selectedImages[4];
						highlightIcons[4] = selectedImages[5];
						highlightIcons[5] = selectedImages[6];
					} else if (!AdManager.hasRemoveAdsOption()) {
						hasExtraOption = false;
						hasRemoveAds = false;
						String[] option = { "Previous", "Settings", "Next",
								"About", "Exit" };

						menuLabels = option;
						optionLabels = option;
						normalIcons = new Image[menuLabels.length];
						normalIcons[0] = normalImages[0];
						normalIcons[1] = normalImages[1];
						normalIcons[2] = normalImages[2];
						normalIcons[3] = normalImages[5];
						normalIcons[4] = normalImages[6];
						highlightIcons = new Image[menuLabels.length];
						highlightIcons[0] = selectedImages[0];
						highlightIcons[1] = selectedImages[1];
						highlightIcons[2] = selectedImages[2];
						highlightIcons[3] = selectedImages[5];
						highlightIcons[4] = selectedImages[6];
					}
				} else if (AdManager.hasExtraOption()) {
					if (AdManager.hasRemoveAdsOption()) {
						hasExtraOption = true;
						hasRemoveAds = true;
						String[] option = { "Previous", "Settings", "Next",
								AdManager.getExtraOptionLabel(), "Remove Ads", "About", "Exit" };
						menuLabels = option;
						optionLabels = option;
						normalIcons = new Image[menuLabels.length];
						normalIcons[0] = normalImages[0];
						normalIcons[1] = normalImages[1];
						normalIcons[2] = normalImages[2];
						normalIcons[3] = normalImages[3];
						normalIcons[4] = normalImages[4];
						normalIcons[5] = normalImages[5];
						normalIcons[6] = normalImages[6];
						highlightIcons = new Image[menuLabels.length];
						highlightIcons[0] = selectedImages[0];
						highlightIcons[1] = selectedImages[1];
						highlightIcons[2] = selectedImages[2];
						highlightIcons[3] = selectedImages[3];
						highlightIcons[4] = selectedImages[4];
						highlightIcons[5] = selectedImages[5];
						highlightIcons[6] = selectedImages[6];

					} else if (!AdManager.hasRemoveAdsOption()) {
						hasExtraOption = true;
						hasRemoveAds =false;
						String[] option = { "Previous", "Settings", "Next",
								AdManager.getExtraOptionLabel(), "About", "Exit" };
						menuLabels = option;
						optionLabels = option;
						normalIcons = new Image[menuLabels.length];
						normalIcons[0] = normalImages[0];
						normalIcons[1] = normalImages[1];
						normalIcons[2] = normalImages[2];
						normalIcons[3] = normalImages[3];
						normalIcons[4] = normalImages[5];
						normalIcons[5] = normalImages[6];
						highlightIcons = new Image[menuLabels.length];
						highlightIcons[0] = selectedImages[0];
						highlightIcons[1] = selectedImages[1];
						highlightIcons[2] = selectedImages[2];
						highlightIcons[3] = selectedImages[3];
						highlightIcons[4] = selectedImages[5];
						highlightIcons[5] = selectedImages[6];
					}
				}
			}
			// When a top banner exists, focus starts on it with no entry highlighted.
			if (AdManager.isAdsEnabled()) {
				if (AdManager.hasTopAd()) {
					AdManager.setTopAdFocused(true);
					selected = -1;
				}
				if (!AdManager.isAdsEnabled()) {

					selected = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the canvas, the first background and the font, and creates the loader, options
	 * handler and background renderer, each given this canvas. The menu entries themselves are not
	 * built here.
	 */
	public MenuCanvas(StartMidlet midlet, MidletHolder context) {
		this.midlet = midlet;
		// Full-screen mode is switched on before the size is read, so width and height are taken
		// for the full-screen area.
		setFullScreenMode(true);
		this.context = context;
		width = getWidth();
		height = getHeight();
		// Index 0 matches the starting imageIndex.
		loadBackground(0);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		new CanvasLoader(this);
		loadImages();
		options = new OptionsHandler(this);
		renderer = new BackgroundRenderer(this);
	}

	/**
	 * Paints either a landscape notice or the menu. For the menu it fills black, centres the
	 * background, draws each entry's icon in its row plus the label of the selected one, then lets
	 * the background renderer paint and finally draws the ad banners.
	 */
	public final void paint(Graphics g) {

		// The notice shows only when both dimensions differ from 240 by 320 and the device model
		// reported by AdManager matches; on any other device paint goes straight to the menu. Its
		// four lines start 30 pixels above the centre and step down by the font height.
		if (getWidth() != 240 && getHeight() != 320 && AdManager.getDeviceModel().equals("J205")) {
			wrongOrientation = true;
			g.setColor(0x000000);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255, 255, 255);
			g.drawString("This application does not",
					(getWidth() / 2), (getHeight() / 2) - 30,
					Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(" support Landscape mode.", (getWidth() / 2),
					(getHeight() / 2) + font.getHeight() - 30, Graphics.BASELINE
							| Graphics.HCENTER);
			g.drawString("Please shift your device", (getWidth() / 2),
					(getHeight() / 2) + 2 * font.getHeight() - 30,
					Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(" to Portrait mode.", (getWidth() / 2),
					(getHeight() / 2) + 3 * font.getHeight() - 30,
					Graphics.BASELINE | Graphics.HCENTER);

			return;
		}
		// Cleared on each normal paint so keys work again once the screen returns to the expected
		// size.
		wrongOrientation = false;
		g.setFont(font);
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		if (background != null) {
			g.drawImage(background, width / 2, height / 2, Graphics.VCENTER
					| Graphics.HCENTER);
		}
		// normalIcons.length - 3 is the number of bottom-row entries, so on a 240-pixel-wide
		// screen the step is 120, 80 or 60 for five, six or seven entries.
		int positionX = getWidth() / (normalIcons.length - 3);
		// Both rows start one icon width from the left edge and icons are centred on these x
		// values; icon 0's width is used for every entry.
		int bottomRowX = normalIcons[0].getWidth();
		int topRowX = normalIcons[0].getWidth();
		// The first three options form the top row, the rest the bottom row.
		for (int i = 0; i < highlightIcons.length; i++) {
			if (highlightIcons[i] != null) {
				// With ads on, both rows move inward by the banner heights: top icons sit just
				// under the top banner and bottom icons just above the bottom banner.
				if (AdManager.isAdsEnabled()) {
					if (i <= 2) {
						if (selected == i) {
							g.setColor(255, 255, 255);
							// The selected entry's label is drawn in black on a white box as wide
							// as the text, starting 10 pixels left of the icon centre and just
							// below the icon.
							g.fillRect(
									topRowX - 10,
									AdManager.getTopAdHeight() + highlightIcons[i].getHeight(),
									font.stringWidth(optionLabels[selected]), font.getHeight());
							g.setColor(0x000000);
							g.drawString(optionLabels[selected], topRowX - 10,
									AdManager.getTopAdHeight() + highlightIcons[i].getHeight(),
									Graphics.TOP | Graphics.LEFT);
							g.drawImage(highlightIcons[i], topRowX,
									AdManager.getTopAdHeight()
											+ highlightIcons[i].getHeight()
											/ 2, Graphics.VCENTER
											| Graphics.HCENTER);

						} else {
							g.drawImage(normalIcons[i], topRowX, AdManager.getTopAdHeight()
									+ highlightIcons[i].getHeight() / 2,
									Graphics.VCENTER | Graphics.HCENTER);

						}
					} else if (i > 2) {
						if (i == 3) {
							topRowX = normalIcons[0].getWidth()
									+ normalIcons[0].getWidth()
									+ normalIcons[0].getWidth() - 20;
						}
						// In the bottom row the label box sits above the icon: its top is the
						// bottom banner height, one icon height and one font height up from the
						// bottom edge.
						if (selected == i) {
							g.setColor(255, 255, 255);
							g
									.fillRect(
											bottomRowX - 10,
											getHeight()
													- (AdManager.getBottomAdHeight()
															+ normalIcons[i]
															.getHeight() + font
															.getHeight()),
											font
													.stringWidth(optionLabels[selected]),
											font.getHeight());
							g.setColor(0x000000);
							g
									.drawString(
											optionLabels[selected],
											bottomRowX - 10,
											getHeight()
													- (AdManager.getBottomAdHeight()
															+ normalIcons[i]
															.getHeight() + font
															.getHeight()),
											Graphics.TOP | Graphics.LEFT);
							g
									.drawImage(
											highlightIcons[i],
											bottomRowX,
											getHeight() - AdManager.getBottomAdHeight()
													- highlightIcons[i]
															.getHeight() / 2,
											Graphics.VCENTER | Graphics.HCENTER);
						} else {

							g.drawImage(normalIcons[i], bottomRowX, getHeight()
									- AdManager.getBottomAdHeight()
									- highlightIcons[i].getHeight() / 2,
									Graphics.VCENTER
											| Graphics.HCENTER);
						}
					}
				} else if (!AdManager.isAdsEnabled()) {
					// Without ads the same layout is used with the banner heights left out, so the
					// top row touches the top edge and the bottom row the bottom edge.
					if (i <= 2) {
						if (selected == i) {
							g.setColor(255, 255, 255);
							g
									.fillRect(
											topRowX - 10,
											highlightIcons[i].getHeight(),
											font
													.stringWidth(optionLabels[selected]),
											font.getHeight());
							g.setColor(0x000000);
							g.drawString(optionLabels[selected], topRowX - 10,
									highlightIcons[i].getHeight(), Graphics.TOP
											| Graphics.LEFT);
							g.drawImage(highlightIcons[i], topRowX,
									normalIcons[i].getHeight() / 2, Graphics.VCENTER
											| Graphics.HCENTER);
							g.setColor(renderer.red, renderer.green, renderer.blue);

						} else {
							g.drawImage(normalIcons[i], topRowX, highlightIcons[i]
									.getHeight() / 2, Graphics.VCENTER
									| Graphics.HCENTER);

						}
					} else if (i > 2) {
						if (i == 3) {
							topRowX = normalIcons[0].getWidth()
									+ normalIcons[0].getWidth()
									+ normalIcons[0].getWidth() - 20;

						}
						if (selected == i) {
							g.setColor(255, 255, 255);
							g
									.fillRect(
											bottomRowX - 10,
											getHeight() - normalIcons[i].getHeight() - font.getHeight(),
											font.stringWidth(optionLabels[selected]),
											font.getHeight());
							g.setColor(0x000000);
							g
									.drawString(
											optionLabels[selected],
											bottomRowX - 10,
											getHeight()
													- normalIcons[i]
															.getHeight()
													- font.getHeight(),
											Graphics.TOP | Graphics.LEFT);
							g
									.drawImage(
											highlightIcons[i],
											bottomRowX,
											getHeight() - normalIcons[i].getHeight() / 2,
											Graphics.VCENTER | Graphics.HCENTER);

						} else {
							g.drawImage(normalIcons[i], bottomRowX, getHeight()
									- highlightIcons[i].getHeight() / 2,
									Graphics.VCENTER
											| Graphics.HCENTER);
						}
					}
				}				
			}
			// Only bottom-row entries advance bottomRowX. The first bottom icon is therefore
			// centred at the icon width.
			if (i > 2) {
				// Worked step with 40-pixel icons on a 240-wide screen, integer division
				// throughout: six entries give 80 - 40/6 + 18 - 3 = 80 - 6 + 15 = 89, seven give
				// 60 - 40/7 + 7 - 4 = 60 - 5 + 3 = 58.
				if (normalIcons.length == 6) {
					bottomRowX += positionX - normalIcons[0].getWidth()
							/ normalIcons.length + normalIcons.length * 3 - 3;
				} else if (normalIcons.length == 7) {
					bottomRowX += positionX - normalIcons[0].getWidth()
							/ normalIcons.length + normalIcons.length - 4;
				} else if (normalIcons.length == 5) {
					// Five entries: positionX = 240 / 2 = 120 is the step, so About and Exit
					// each keep a spot of their own.
					bottomRowX += positionX;
				}
			}			
			// The top-row step is a third of the width plus a third of the entry's icon width,
			// less one; with 40-pixel icons on 240 pixels the top icons are centred at 40, 132 and
			// 224.
			topRowX += getWidth() / 3 + normalIcons[i].getWidth() / 3 - 1;
		}
		// The renderer is advanced and painted after the icons and before the banners.
		renderer.update();
		renderer.paint(g);
		// The canvas size is handed to AdManager on each paint, so a size change reaches it at the
		// next repaint.
		AdManager.setScreenLayout(getWidth(), getHeight(), 2,
				getHeight() - 4);
		if (AdManager.isAdsEnabled()) {
			// Ad banners are limited to a height of 30 pixels.
			if (AdManager.getBottomAdHeight() > 30) {
				AdManager.setBottomAdSize(AdManager.getBottomAdWidth(), 30);
			}
			if (AdManager.getTopAdHeight() > 30) {
				AdManager.setTopAdSize(AdManager.getTopAdWidth(), 30);
			}
			// Banners are painted last so they are drawn over everything else.
			AdManager.paintBottomAd(g);
			AdManager.paintTopAd(g);
		}
	}

	/**
	 * Counts one step toward the ad refresh, reloads the current background from resources and
	 * requests a repaint. When tickCount reaches AdManager.getRefreshInterval() the ads are
	 * refreshed and the count restarts at zero; with an interval of 30, every 30th call refreshes.
	 */
	public final void tick() {
		++tickCount;
		if (tickCount >= AdManager.getRefreshInterval()) {
			AdManager.refreshAds();
			tickCount = 0;
		}
		// The image is reloaded on each call, even when imageIndex has not changed.
		if (imageIndex < imageCount && imageIndex >= 0) {
			loadBackground(imageIndex);

		}
		repaint();
	}

	/**
	 * Replaces background with /c1/<index>.jpg, so index 3 gives /c1/3.jpg. background is cleared
	 * first, so after a failed load paint shows only the black fill.
	 */
	private void loadBackground(int index) {
		background = null;
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append("/c1/");
			buffer.append(index);
			buffer.append(".jpg");
			background = Image.createImage(buffer.toString());
		} catch (Exception e) {
			System.out.println("Problem int ImageLoading");
		}
	}

	/**
	 * Handles a key unless the landscape notice is up. Left and right step selected through the
	 * entries and the two banners, up and down toggle focus between the banners, and fire clicks a
	 * focused banner and then runs the selected entry's action. Afterwards the background is
	 * reloaded and the canvas repainted.
	 */
	public final void keyPressed(int keyCode) {
		if (!wrongOrientation) {
			// Every key but fire drops banner focus here; fire keeps it so the click check below
			// can still see which banner was focused.
			if (keyCode != Canvas.KEY_NUM5 && keyCode !=-5) {
				AdManager.setTopAdFocused(false);
				AdManager.setBottomAdFocused(false);
			}
			switch (keyCode) {
			case -3:
			case Canvas.KEY_NUM4: {
				AdManager.setTopAdFocused(false);
				AdManager.setBottomAdFocused(false);
				// With ads on, leftward steps run down to 0, then -1 (top banner), then wrap to
				// optionLabels.length (bottom banner), then the last entry; five entries go 0, -1,
				// 5, 4.
				selected--;
				if (selected == -1 && AdManager.isAdsEnabled()) {
					AdManager.setBottomAdFocused(false);
					AdManager.setTopAdFocused(true);
				}
				if (selected == -2) {
					selected = optionLabels.length;
					AdManager.setBottomAdFocused(true);
					AdManager.setTopAdFocused(false);
				}
				// Without ads, moving left from the first entry wraps straight to the last one.
				if (!AdManager.isAdsEnabled()) {
					if (selected == -1) {
						selected = optionLabels.length - 1;
						AdManager.setBottomAdFocused(false);
						AdManager.setTopAdFocused(true);
					}
					if (selected == -2) {
						selected = optionLabels.length;
						AdManager.setBottomAdFocused(true);
						AdManager.setTopAdFocused(false);
					}
				}
			}
				break;
			case -4:
			case Canvas.KEY_NUM6: {
				AdManager.setBottomAdFocused(false);
				AdManager.setTopAdFocused(false);
				// With ads on, rightward steps run up to the last entry, then optionLabels.length
				// (bottom banner), then -1 (top banner), then 0; five entries go 4, 5, -1, 0.
				selected++;
				if (AdManager.isAdsEnabled() && selected == optionLabels.length) {
					AdManager.setBottomAdFocused(true);
					AdManager.setTopAdFocused(false);
				}
				if (selected == optionLabels.length + 1) {
					selected = -1;
					AdManager.setBottomAdFocused(false);
					AdManager.setTopAdFocused(true);
				}
				// Without ads, moving right from the last entry wraps to 0.
				if (!AdManager.isAdsEnabled()) {
					if (selected == optionLabels.length) {
						selected = 0;
						AdManager.setBottomAdFocused(true);
						AdManager.setTopAdFocused(false);
					}

					if (selected == optionLabels.length) {
						selected = 0;
						repaint();
						AdManager.setBottomAdFocused(false);
						AdManager.setTopAdFocused(true);
					}
				}
				System.out.println("selectedOption>>>>Right" + selected);
			}
				break;
			case -1:
			case Canvas.KEY_NUM2: {
				// Up clears the entry highlight and, with ads on, alternates focus: the first
				// press focuses the top banner, the next the bottom one, and so on.
				selected = -1;
				if (AdManager.isAdsEnabled()) {
					if (upFocusesTop) {
						AdManager.setTopAdFocused(true);
						AdManager.setBottomAdFocused(false);
						upFocusesTop = false;
						upFocusesBottom = true;
					} else if (upFocusesBottom) {
						upFocusesTop = true;
						upFocusesBottom = false;
						AdManager.setTopAdFocused(false);
						AdManager.setBottomAdFocused(true);

					}
				}

			}
				break;
			case -2:
			case Canvas.KEY_NUM8: {
				// Down alternates the other way, starting with the bottom banner. A flip happens
				// only if the banner to be focused exists, so with no bottom banner the toggle
				// stays put and down only clears the highlight.
				selected = -1;
				if (AdManager.isAdsEnabled()) {
					if (downFocusesBottom) {

						if(AdManager.hasBottomAd()){
						AdManager.setBottomAdFocused(true);						
						AdManager.setTopAdFocused(false);	
						downFocusesBottom = false;
						downFocusesTop = true;
						}
					} else if (downFocusesTop) {
						if(AdManager.hasTopAd()){
						AdManager.setBottomAdFocused(false);
						AdManager.setTopAdFocused(true);
						downFocusesBottom = true;
						downFocusesTop = false;}
					}
				}
			}
				break;
			case Canvas.KEY_NUM5: 
			case -5:{
				// Only a banner that is both focused and present is clicked; focus on both banners
				// is then cleared before the entry action runs.
				if (AdManager.isAdsEnabled()) {
					if (AdManager.isTopAdFocused()) {
						if (AdManager.hasTopAd()) {
							AdManager.clickTopAd();
						}
					} else if (AdManager.isBottomAdFocused()) {
						if (AdManager.hasBottomAd()) {
							AdManager.clickBottomAd();
						}
					}
					AdManager.setTopAdFocused(false);
					AdManager.setBottomAdFocused(false);
				}
				// Option indices follow the label order built by setupMenu. Index 0 ("Previous")
				// steps the background back and index 2 ("Next") steps it forward.
				int option = selected;
				// Entry actions by index. Without the extra option: 0 Previous, 1 Settings, 2
				// Next, then Remove Ads if present, About, Exit. With it, index 3 opens the extra
				// option and the rest move up by one. An index matching no entry, such as -1 while
				// a banner has focus, runs nothing.
				if (AdManager.isAdsEnabled()) {
					if (!hasExtraOption) {
						if (hasRemoveAds) {
							// Each break here leaves the whole switch, so after an action control
							// still reaches the background reload and repaint at the end of
							// keyPressed.
							if (option == 0) {
								selectPrevious();
								break;
							}
							// Settings builds a fresh options screen on each press; with ads on it
							// is shown through AdManager, otherwise through the midlet, and with
							// ads on focus then returns to the top banner.
							if (option == 1) {
								if (AdManager.isAdsEnabled()) {
									options.createScreen();
									AdManager.showScreen(options.screen);
								}
								if (!AdManager.isAdsEnabled()) {
									options.createScreen();
									midlet.showSettings(options.screen);
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 2) {
								selectNext();
								break;
							}
							// Remove Ads sits at index 3 only in layouts without the extra option;
							// it calls the midlet reached through context.
							if (option == 3) {
								context.midlet.removeAds();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 4) {
								context.midlet.showAbout();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							// Exit shows AdManager's exit screen, through AdManager.showScreen
							// with ads on or directly on the midlet's display without.
							if (option == 5) {
								if (AdManager.isAdsEnabled()) {
									AdManager.showScreen(AdManager.getExitScreen());
								}
								if (!AdManager.isAdsEnabled()) {
									midlet.display.setCurrent(AdManager.getExitScreen());
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
									break;
								}
								if (!AdManager.isAdsEnabled()) {
									selected = 0;
								}
							}
							break;
						}
						if (!hasRemoveAds) {
							if (option == 0) {
								selectPrevious();
								break;
							}
							if (option == 1) {
								if (AdManager.isAdsEnabled()) {
									options.createScreen();
									AdManager.showScreen(options.screen);
								}
								if (!AdManager.isAdsEnabled()) {
									options.createScreen();
									midlet.showSettings(options.screen);
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
									break;
								}
								if (!AdManager.isAdsEnabled()) {
									selected = 0;
								}
								break;
							}
							if (option == 2) {
								selectNext();
								break;
							}
							if (option == 3) {
								context.midlet.showAbout();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 4) {
								if (AdManager.isAdsEnabled()) {
									AdManager.showScreen(AdManager.getExitScreen());
								}
								if (!AdManager.isAdsEnabled()) {
									midlet.display.setCurrent(AdManager.getExitScreen());
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
									break;
								}
								if (!AdManager.isAdsEnabled()) {
									selected = 0;
								}
							}
						}
						break;
					}
					// Six or seven entries with the extra option, whose action sits at index 3.
					if (hasExtraOption) {
						if (hasRemoveAds) {
							if (option == 0) {
								selectPrevious();
								break;
							}
							if (option == 1) {
								if (AdManager.isAdsEnabled()) {
									options.createScreen();
									AdManager.showScreen(options.screen);
								}
								if (!AdManager.isAdsEnabled()) {
									options.createScreen();
									midlet.showSettings(options.screen);
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 2) {
								selectNext();
								break;
							}
							if (option == 3) {
								AdManager.openExtraOption();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 4) {
								context.midlet.removeAds();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 5) {
								context.midlet.showAbout();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 6) {
								if (AdManager.isAdsEnabled()) {
									AdManager.showScreen(AdManager.getExitScreen());
								}
								if (!AdManager.isAdsEnabled()) {
									midlet.display.setCurrent(AdManager.getExitScreen());
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
									break;
								}
								if (!AdManager.isAdsEnabled()) {
									selected = 0;
								}
							}
							break;
						}
						if (!hasRemoveAds) {
							if (option == 0) {
								selectPrevious();
								break;
							}
							if (option == 1) {
								if (AdManager.isAdsEnabled()) {
									options.createScreen();
									AdManager.showScreen(options.screen);
								}
								if (!AdManager.isAdsEnabled()) {
									options.createScreen();
									midlet.showSettings(options.screen);
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 2) {
								selectNext();
								break;
							}
							if (option == 3) {
								AdManager.openExtraOption();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 4) {
								context.midlet.showAbout();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 5) {
								if (AdManager.isAdsEnabled()) {
									AdManager.showScreen(AdManager.getExitScreen());
								}
								if (!AdManager.isAdsEnabled()) {
									midlet.display.setCurrent(AdManager.getExitScreen());
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
									break;
								}
								if (!AdManager.isAdsEnabled()) {
									selected = 0;
								}
							}
						}
					}
					break;
				}
				// The ads-off dispatch uses the same index tables as the ads-on one above.
				if (!AdManager.isAdsEnabled()) {
					if (!hasExtraOption) {
						if (hasRemoveAds) {
							if (option == 0) {
								selectPrevious();
								break;
							}
							if (option == 1) {
								if (AdManager.isAdsEnabled()) {
									options.createScreen();
									AdManager.showScreen(options.screen);
								}
								if (!AdManager.isAdsEnabled()) {
									options.createScreen();
									midlet.showSettings(options.screen);
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 2) {
								selectNext();
								break;
							}
							if (option == 3) {
								context.midlet.removeAds();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 4) {
								context.midlet.showAbout();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 5) {
								if (AdManager.isAdsEnabled()) {
									AdManager.showScreen(AdManager.getExitScreen());
								}
								if (!AdManager.isAdsEnabled()) {
									midlet.display.setCurrent(AdManager.getExitScreen());
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
									break;
								}
								if (!AdManager.isAdsEnabled()) {
									selected = 0;
								}
							}
							break;
						}
						if (!hasRemoveAds) {
							if (option == 0) {
								selectPrevious();
								break;
							}
							if (option == 1) {
								if (AdManager.isAdsEnabled()) {
									options.createScreen();
									AdManager.showScreen(options.screen);
								}
								if (!AdManager.isAdsEnabled()) {
									options.createScreen();
									midlet.showSettings(options.screen);
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
									break;
								}
								if (!AdManager.isAdsEnabled()) {
									selected = 0;
								}
								break;
							}
							if (option == 2) {
								selectNext();
								break;
							}
							if (option == 3) {
								context.midlet.showAbout();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 4) {
								if (AdManager.isAdsEnabled()) {
									AdManager.showScreen(AdManager.getExitScreen());
								}
								if (!AdManager.isAdsEnabled()) {
									midlet.display.setCurrent(AdManager.getExitScreen());
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
									break;
								}
								if (!AdManager.isAdsEnabled()) {
									selected = -1;
								}
							}
						}
						break;
					}
					if (hasExtraOption) {
						if (hasRemoveAds) {
							if (option == 0) {
								selectPrevious();
								break;
							}
							if (option == 1) {
								if (AdManager.isAdsEnabled()) {
									options.createScreen();
									AdManager.showScreen(options.screen);
								}
								if (!AdManager.isAdsEnabled()) {
									options.createScreen();
									midlet.showSettings(options.screen);
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 2) {
								selectNext();
								break;
							}
							if (option == 3) {
								AdManager.openExtraOption();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 4) {
								context.midlet.removeAds();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 5) {
								context.midlet.showAbout();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 6) {
								if (AdManager.isAdsEnabled()) {
									AdManager.showScreen(AdManager.getExitScreen());
								}
								if (!AdManager.isAdsEnabled()) {
									midlet.display.setCurrent(AdManager.getExitScreen());
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
									break;
								}
								if (!AdManager.isAdsEnabled()) {
									selected = 0;
								}
							}
							break;
						}
						if (!hasRemoveAds) {
							if (option == 0) {
								selectPrevious();
								break;
							}
							if (option == 1) {
								if (AdManager.isAdsEnabled()) {
									options.createScreen();
									AdManager.showScreen(options.screen);
								}
								if (!AdManager.isAdsEnabled()) {
									options.createScreen();
									midlet.showSettings(options.screen);
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 2) {
								selectNext();
								break;
							}
							if (option == 3) {
								AdManager.openExtraOption();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 4) {
								context.midlet.showAbout();
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
								}
								break;
							}
							if (option == 5) {
								if (AdManager.isAdsEnabled()) {
									AdManager.showScreen(AdManager.getExitScreen());
								}
								if (!AdManager.isAdsEnabled()) {
									midlet.display.setCurrent(AdManager.getExitScreen());
								}
								if (AdManager.isAdsEnabled()) {
									AdManager.setTopAdFocused(true);
									selected = -1;
									break;
								}
								if (!AdManager.isAdsEnabled()) {
									selected = 0;
								}
							}
						}
					}
				}
			}
				break;

			default:
				break;
			}
		}
		// Runs after every key, ignored keys included, so a Previous or Next press shows its new
		// background without waiting for the next tick.
		if(imageIndex < imageCount && imageIndex >= 0){
			loadBackground(imageIndex);

		}
		repaint();
	}

	/**
	 * Advances to the next background, wrapping 4 to 0 with imageCount 5.
	 */
	private void selectNext() {
		++imageIndex;
		if (imageIndex > imageCount - 1) {
			imageIndex = 0;
		}
	}

	/**
	 * Steps back, wrapping 0 to imageCount - 1, which is 4.
	 */
	private void selectPrevious() {
		--imageIndex;
		if (imageIndex < 0) {
			imageIndex = imageCount - 1;
		}
	}

	/**
	 * The timer runs only while the canvas is visible.
	 */
	protected final void showNotify() {
		startTimer();
	}

	/**
	 * A cancelled java.util.Timer cannot be scheduled again, so it is dropped here and startTimer
	 * builds a new one on the next show.
	 */
	protected final void hideNotify() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * The null check keeps repeated shows from starting a second timer.
	 */
	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// First run at once, then every 1000 ms.
			timer.schedule(new RepaintTask(this), 0, 1000);
		}
	}

}
