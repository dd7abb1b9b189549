package zalvaria.tracker;

import java.awt.geom.Point2D;

import zalvaria.FrameAdvancer;
import zalvaria.Sprite;
import zalvaria.Tracker;

/**
 * Adds a shrinking circular orbit onto a point drawn toward the target, so the path spirals in.
 */
public class SpiralAttractor implements Tracker {

	private AttractorTracker attractor;
	private CircularPathTracker circle;
	private Sprite center;
	private double spiralFactor;

	public SpiralAttractor(Sprite from, Sprite to, double rate, double radius, double angularVelocity) {
		// A private sprite carries the attractor's position, so the source sprite itself is never
		// moved by this tracker.
		center = new Sprite();
		center.setLocation(from.getLocation());
		attractor = new AttractorTracker(center, to, rate);
		center.setTracker(attractor);
		// Orbit radius stays proportional to the remaining distance, e.g. radius 20 at distance
		// 100 gives 0.2, so at distance 50 the radius is 10.
		spiralFactor = radius / (from.getLocation().distance(to.getLocation()));
		// Centered on the origin so its location is an offset to add to the attractor point.
		circle = new CircularPathTracker(0.0, new Point2D.Double(), radius, angularVelocity);
	}
	public Point2D.Double getLocation() {
		// from attractor, get location (copied so the attractor's point is not altered)
		Point2D.Double l = new Point2D.Double();
		l.setLocation(attractor.getLocation());

		// get the circular offset from that attractor point
		Point2D.Double c = circle.getLocation();

		// sum them and return
		l.x += c.x;
		l.y += c.y;
		return l;

	}
	public double getScaleFactor() { return 1.0; }
	public double getRotationAddition() { return 0.0; }
	public void advanceTime() {
		advanceTime(FrameAdvancer.timeInterval);
	}

	public void advanceTime(double time) {
		// move time in circle
		double distance;
		circle.advanceTime(time);
		// get distance between center and attractor target
		distance = center.getLocation().distance(attractor.getTarget().getLocation());
		// Radius uses the center's position from before this step's attractor move.
		circle.setRadius(distance * spiralFactor);

		// move in attractor direction
		attractor.advanceTime(time);

		// alter center
		center.setLocation(attractor.getLocation());
	}
}
