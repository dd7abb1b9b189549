package zalvaria.tracker;

import java.awt.geom.Point2D;

import zalvaria.Sprite;
import zalvaria.Tracker;

// tracker that delegates to a sprite's original tracker, falling back
// to the sprite itself when it has none
public class PropertyTracker implements Tracker {
	
	Tracker tracker;
	Sprite sprite;

	/**
	 * The sprite's tracker is read once here; setting a new tracker on the sprite later does not
	 * affect this object.
	 */
	public PropertyTracker(Sprite s) {
		tracker = s.getTracker();
		sprite = s;
	}

	public Point2D.Double getLocation() {
		if (tracker == null)
			return sprite.getLocation();
		return tracker.getLocation();
	}
	protected Tracker getOriginalTracker() {
		return tracker;
	}
	/**
	 * With no tracker the neutral values are used: scale 1, no added rotation, and advancing does
	 * nothing.
	 */
	public double getScaleFactor() {
		if (tracker == null)
			return 1.0;
		return tracker.getScaleFactor();
	}
	public double getRotationAddition() {
		if (tracker == null)
			return 0.0;
		return tracker.getRotationAddition();
	}

	public void advanceTime() {
		if (tracker != null)
			tracker.advanceTime();
	}
}
