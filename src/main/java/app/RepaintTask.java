/*
 * Calls canvas.tick each time the Timer this task is scheduled on runs it.
 */
package app;

import java.util.TimerTask;

/**
 * The menu's one-second timer task.
 */
public final class RepaintTask extends TimerTask {

	private MenuCanvas canvas;

	public RepaintTask(MenuCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		canvas.tick();
	}
}
