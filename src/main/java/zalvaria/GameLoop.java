package zalvaria;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A game on a canvas of its own: FrameAdvancer calls advanceFrame once a frame while the game
 * runs.
 */
public abstract class GameLoop {
	public static boolean audible;
	protected Mouse mouse;
	private AnimationCanvas canvas;

	public GameLoop(Dimension size) {
		canvas = new AnimationCanvas(size);
		FrameAdvancer.canvas = canvas;
		FrameAdvancer.game = this;
		mouse = new Mouse(canvas);
	}

	public AnimationCanvas getCanvas() {
		return canvas;
	}

	public void start() {
		FrameAdvancer.start();
	}

	public void stop() {
		FrameAdvancer.stop();
	}

	/**
	 * Acts on one frame, after the alarms and the sprites' trackers.
	 */
	public abstract void advanceFrame();

	/**
	 * Follows the mouse on the canvas: where the pointer is and where the latest click landed.
	 */
	public static class Mouse extends MouseAdapter {
		private AnimationCanvas canvas;
		private Point position;
		private Point click;

		Mouse(AnimationCanvas canvas) {
			this.canvas = canvas;
			canvas.addMouseListener(this);
			canvas.addMouseMotionListener(this);
		}

		public void mouseMoved(MouseEvent e) {
			position = canvas.contains(e.getPoint()) ? e.getPoint() : null;
		}

		public void mouseDragged(MouseEvent e) {
			mouseMoved(e);
		}

		public void mouseEntered(MouseEvent e) {
			mouseMoved(e);
		}

		public void mouseExited(MouseEvent e) {
			position = null;
		}

		public void mousePressed(MouseEvent e) {
			mouseMoved(e);
			click = e.getPoint();
		}

		/**
		 * Returns the pointer's point on the canvas, or null while it is off the canvas.
		 */
		public Point getMousePosition() {
			return position;
		}

		/**
		 * Returns where a click landed since this was last asked, else null, so each click is
		 * reported once.
		 */
		public Point getClickPosition() {
			Point landed = click;
			click = null;
			return landed;
		}
	}
}
