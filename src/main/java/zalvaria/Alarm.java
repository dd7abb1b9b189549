package zalvaria;

/**
 * Something that FrameAdvancer calls back when the game time it was scheduled for falls due.
 */
public interface Alarm {
	public void alarm();
}
