package zalvaria;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.LinkedList;

import zalvaria.util.PathBlur;

/**
 * A sprite that paints its last few placed outlines, fading toward the background, so that it
 * leaves a trail when it moves.
 */
public class BlurSprite extends Sprite {
	private static final int TRAIL_LENGTH = 5;
	private LinkedList<Shape> trail = new LinkedList<Shape>();

	// a sprite enabled again starts a new trail where it reappears
	public void setEnabled(boolean on) {
		super.setEnabled(on);
		trail.clear();
	}

	public void paint(Graphics2D brush) {
		trail.addLast(getShape());
		if (trail.size() > TRAIL_LENGTH)
			trail.removeFirst();
		// super.paint leaves the brush in this sprite's colour; the blur fades the older outlines
		// from the background toward it and ends on the current one in full colour.
		super.paint(brush);
		PathBlur.paintLinearBlur(brush, trail.toArray(new Shape[0]));
	}
}
