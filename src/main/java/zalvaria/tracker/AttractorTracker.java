package zalvaria.tracker;

import java.awt.geom.Point2D;

import zalvaria.Sprite;

// Trackers that model moving towards a target point

public class AttractorTracker extends TrackerAdapter {
	/**
	 * The moving sprite is never moved here; advanceTime only computes the next point, which the
	 * owner reads through getLocation.
	 */
	double speed;
	Sprite moving, toward;
	Point2D.Double nextLocation;
	public AttractorTracker(Sprite from, Sprite to, double rate) {
		moving = from;
		toward = to;
		speed = rate;
		nextLocation = new Point2D.Double();
	}

	public Sprite getTarget() {
		return toward;
	}

	/**
	 * This is the same object each call and is overwritten by every advanceTime, so callers that
	 * keep it must copy it.
	 */
	public Point2D.Double getLocation() {
		return nextLocation;
	}

	public void advanceTime(double time) {
		Point2D.Double from, to;
		from = moving.getLocation();
		to = toward.getLocation();

		// this is moving towards the point
		// rate should be the speed in the direct to
		// the point at which we should travel

		nextLocation.x = to.x - from.x;
		nextLocation.y = to.y - from.y;
		// Scales the offset to a step of speed*time along the line, e.g. from (0,0) to (10,0),
		// speed 2, time 0.5: factor 0.1, next point (1,0). A step that would reach or pass the
		// target ends on it.
		double distance = from.distance(to);
		double factor = distance > speed * time ? speed * time / distance : 1;
		nextLocation.x *= factor;
		nextLocation.y *= factor;
		nextLocation.x += from.x;
		nextLocation.y += from.y;
	}
}
