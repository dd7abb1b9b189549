/*
 * Supplies identity scale and rotation and an origin location, leaving subclasses only the timed
 * advanceTime to define.
 */
package zalvaria.tracker;

import java.awt.geom.Point2D;

import zalvaria.FrameAdvancer;
import zalvaria.Tracker;

// class that implements some of the simpler things
public abstract class TrackerAdapter implements Tracker {
	public Point2D.Double getLocation() {
		return new Point2D.Double();
	}

	public double getScaleFactor() { return 1.0; }
	public double getRotationAddition() { return 0.0; }
	/**
	 * Steps by the shared frame interval.
	 */
	public void advanceTime() {
		advanceTime(FrameAdvancer.timeInterval);
	}
	public abstract void advanceTime(double time);
}
