package app;

/**
 * Builds the menu of a new MenuCanvas, before its first paint.
 */
public final class CanvasLoader {

	public CanvasLoader(MenuCanvas canvas) {
		canvas.setupMenu();
	}
}
