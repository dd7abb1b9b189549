/*
 * Places a point on a circle around a copied center at angle angularVelocity times an elapsed-time
 * clock; advanceTime only moves that clock, and getLocation builds a new point on each read.
 */
package zalvaria.tracker;

import java.awt.geom.Point2D;

public class CircularPathTracker extends TrackerAdapter {
	private double currentTime;
	private double angularVelocity,rotationAddition;
	private double radius;
	private Point2D.Double center;

	public CircularPathTracker(double startTime, 
		Point2D.Double c, 
		double r, 
		double v)
	{
		currentTime = startTime; // in seconds
		angularVelocity = v; // in radians per second
		radius = r;
		center = new Point2D.Double(c.x,c.y);
	}

	public Point2D.Double getLocation() {
		Point2D.Double position = new Point2D.Double(center.x, center.y);
		// E.g. v = PI/2 and time 1 give angle PI/2, one radius along +y from center.
		position.x += Math.cos(angularVelocity*currentTime)*radius;
		position.y += Math.sin(angularVelocity*currentTime)*radius;
		return position;
	}

	public void advanceTime(double time) {
		currentTime += time;
		rotationAddition = angularVelocity*time;
	}

	public Point2D.Double getCenter() {
		return center;
	}

	public void setRadius(double r) {
		radius = r;
	}
}
