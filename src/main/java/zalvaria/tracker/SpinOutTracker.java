/*
 * Spins and grows a sprite in place over a fixed duration; each advanceTime sets that step's
 * rotation and relative scale, and once the time is spent both reset to identity.
 */
package zalvaria.tracker;

import java.awt.geom.Point2D;

import zalvaria.FrameAdvancer;
import zalvaria.Tracker;

public class SpinOutTracker implements Tracker {
	double angularVelocity;
	double targetGrowth;
	double actualGrowth;
	double rotationDelta;
	double scaleFactor;
	double timeLeft;
	Point2D.Double location;

	public SpinOutTracker(double terminationTime,
							double rotations,
							double totalExpansion,
							Point2D.Double loc) {

		angularVelocity = rotations * Math.PI * 2 / terminationTime;
		targetGrowth = totalExpansion;
		actualGrowth = 1.0;
		location = loc;
		timeLeft = terminationTime;
		rotationDelta = 0.0;
		scaleFactor = 1.0;
		
	}
	public void setLocation(Point2D.Double loc) {
		location = loc;
	}
	public Point2D.Double getLocation() {
		return location;
	}
	public double getScaleFactor() {
		return scaleFactor;
	}
	public double getRotationAddition() {
		return rotationDelta;
	}

	public void advanceTime() {
		advanceTime(FrameAdvancer.timeInterval);
	}

	public void advanceTime(double time) {
		if (timeLeft <= 0) {
			rotationDelta = 0.0;
			scaleFactor = 1.0;
			return;
		}
		time = Math.min(time,timeLeft);

		rotationDelta = angularVelocity * time;

		// Ratio that moves growth linearly to the target over the time left: target 3, growth 1,
		// time left 2, step 1 gives 2, then 1.5; the steps multiply to 3.
		scaleFactor =(actualGrowth + time / timeLeft * (targetGrowth-actualGrowth))/actualGrowth;

		timeLeft = Math.max(0.0,timeLeft-time);
		actualGrowth *= scaleFactor;
		
	}
}
