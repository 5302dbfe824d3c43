package app;

/**
 * Hands the running MIDlet to the menu.
 */
public final class MidletHolder {

	public StartMidlet midlet;

	public MidletHolder(StartMidlet midlet) {
		this.midlet = midlet;
	}
}
