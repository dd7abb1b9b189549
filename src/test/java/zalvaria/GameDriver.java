package zalvaria;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

/**
 * Drives a game as its frame would: everything runs on the Swing event thread, and frames are
 * stepped one by one instead of by the timer.
 */
public class GameDriver {
	public static <T> T onEdt(Callable<T> action) throws Exception {
		FutureTask<T> task = new FutureTask<T>(action);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	// a new game clock and a game that only moves its sprites
	public static GameLoop idleGame() throws Exception {
		FrameAdvancer.resetTime();
		return onEdt(() -> new GameLoop(new Dimension(200, 200)) {
			public void advanceFrame() {
			}
		});
	}

	public static void frames(int count) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < count; i++)
				FrameAdvancer.advanceFrame();
		});
	}

	// steps frames until the game clock has advanced by about this many seconds
	public static void seconds(double time) throws Exception {
		frames((int) Math.round(time / FrameAdvancer.timeInterval));
	}

	public static void mouse(int id, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> FrameAdvancer.canvas.dispatchEvent(new MouseEvent(
				FrameAdvancer.canvas, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	// what the canvas shows now
	public static BufferedImage snapshot() throws Exception {
		BufferedImage image = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
		return onEdt(() -> {
			FrameAdvancer.canvas.paint(image.createGraphics());
			return image;
		});
	}

	public static int pixels(BufferedImage image, int rgb) {
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) == rgb)
					count++;
		return count;
	}

	public static Sprite[] sprites() throws Exception {
		return onEdt(() -> FrameAdvancer.canvas.getAllSprites());
	}

	// the hero is 75 across, its bullets 37.5, level 1's enemies about 66.7 and their bullets 33.3
	public static List<Sprite> withScale(double scale) throws Exception {
		List<Sprite> found = new ArrayList<Sprite>();
		for (Sprite s : sprites())
			if (Math.abs(s.getScale() - scale) < 0.1)
				found.add(s);
		return found;
	}

	public static List<Sprite> enabled(List<Sprite> all) {
		List<Sprite> on = new ArrayList<Sprite>();
		for (Sprite s : all)
			if (s.isEnabled())
				on.add(s);
		return on;
	}
}
