package zalvaria.tracker;

import java.awt.geom.Point2D;

// flies in a straight line from the start point while spinning
public class ProjectileTracker extends PathTracker {
	private double angularVelocity;
	private double rotationAddition;

	public ProjectileTracker(Point2D.Double start, Point2D.Double velocity) {
		super(0.0, velocity, start);
	}

	// in radians per second
	public void setAngularVelocity(double v) {
		angularVelocity = v;
	}

	public double getRotationAddition() {
		return rotationAddition;
	}

	public void advanceTime(double time) {
		super.advanceTime(time);
		rotationAddition = angularVelocity * time;
	}
}
