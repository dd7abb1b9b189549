package zalvaria;

import java.util.ArrayList;

import javax.swing.Timer;

/**
 * The game clock. While running, each frame advances the game time by timeInterval, fires the
 * alarms that fell due, moves the sprites, lets the game loop act and repaints the canvas. While
 * stopped, game time and alarms stand still. Frames run on the Swing event thread.
 */
public class FrameAdvancer {
	public static AnimationCanvas canvas;
	public static double timeInterval = 0.04; // seconds of game time per frame
	static GameLoop game;
	private static double time;
	private static ArrayList<Scheduled> alarms = new ArrayList<Scheduled>();
	private static Timer timer = new Timer(0, e -> advanceFrame());

	// an alarm and the game time it is due at
	private static class Scheduled {
		double due;
		Alarm alarm;

		Scheduled(double due, Alarm alarm) {
			this.due = due;
			this.alarm = alarm;
		}
	}

	public static double getTime() {
		return time;
	}

	/**
	 * Sets the clock back to 0 and drops every pending alarm, so none of an old game fires into
	 * the new one.
	 */
	public static void resetTime() {
		time = 0.0;
		alarms.clear();
	}

	public static boolean isRunning() {
		return timer.isRunning();
	}

	static void start() {
		timer.setDelay((int) (timeInterval * 1000));
		timer.start();
	}

	static void stop() {
		timer.stop();
	}

	/**
	 * Calls the alarm once <i>delay</i> seconds of game time have passed. Alarms due at the same
	 * time fire in the order they were scheduled.
	 */
	public static void scheduleRelative(Alarm alarm, double delay) {
		double due = time + delay;
		int i = 0;
		while (i < alarms.size() && alarms.get(i).due <= due)
			i++;
		alarms.add(i, new Scheduled(due, alarm));
	}

	public static void cancelAlarm(Alarm alarm) {
		alarms.removeIf(s -> s.alarm == alarm);
	}

	/**
	 * Runs one frame; the timer calls it while running.
	 */
	public static void advanceFrame() {
		time += timeInterval;
		// an alarm may schedule itself again, and fires again in this frame if already due
		while (!alarms.isEmpty() && alarms.get(0).due <= time)
			alarms.remove(0).alarm.alarm();
		canvas.updateSprites();
		game.advanceFrame();
		canvas.repaint();
	}
}
