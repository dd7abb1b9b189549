package zalvaria.tracker;

import java.awt.geom.Point2D;

public class PathTracker extends TrackerAdapter {
	private double currentTime;
	private Point2D.Double velocity;
	private Point2D.Double startPosition;


	// Set up the path to follow
	public PathTracker(double start, Point2D.Double v, Point2D.Double p) {
		currentTime = start;
		velocity = new Point2D.Double(v.x,v.y);
		startPosition = new Point2D.Double(p.x,p.y);
	}

	// Move forward in time
	public void advanceTime(double time) {
		currentTime += time;
	}

	// Get the current location along the path
	public Point2D.Double getLocation() {
		Point2D.Double position = new Point2D.Double();
		position.x = startPosition.x + currentTime*velocity.x;
		position.y = startPosition.y + currentTime*velocity.y;
		return position;
	}

}
