package zalvaria;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An outline drawn on the AnimationCanvas at its location, scale and rotation, in its colour.
 * Each frame an enabled sprite with a tracker is moved by that tracker.
 */
public class Sprite {
	private Shape shape = new GeneralPath();
	private Point2D.Double location = new Point2D.Double();
	private double scale = 1.0;
	protected double rotation;
	private Color color = Color.black;
	private boolean enabled = true;
	private boolean useBoundingBox = true;
	private Tracker tracker;
	boolean killed;

	public void setShape(Shape s) {
		shape = s;
	}

	/**
	 * Returns the outline as placed: scaled, turned and moved to the location.
	 */
	public Shape getShape() {
		AffineTransform place = AffineTransform.getTranslateInstance(location.x, location.y);
		place.rotate(rotation);
		place.scale(scale, scale);
		return place.createTransformedShape(shape);
	}

	/**
	 * Centres the outline on the origin and sizes it so that its larger side is 1.
	 */
	public void normalize() {
		Rectangle2D bounds = shape.getBounds2D();
		double size = Math.max(bounds.getWidth(), bounds.getHeight());
		AffineTransform fit = AffineTransform.getScaleInstance(1.0 / size, 1.0 / size);
		fit.translate(-bounds.getCenterX(), -bounds.getCenterY());
		shape = fit.createTransformedShape(shape);
	}

	// moves the outline itself, not the location
	public void translate(Point2D.Double offset) {
		shape = AffineTransform.getTranslateInstance(offset.x, offset.y).createTransformedShape(shape);
	}

	// turns the outline itself about the origin, not the rotation
	public void rotate(double angle) {
		shape = AffineTransform.getRotateInstance(angle).createTransformedShape(shape);
	}

	/**
	 * Returns a copy, so changing it does not move the sprite.
	 */
	public Point2D.Double getLocation() {
		return new Point2D.Double(location.x, location.y);
	}

	public void setLocation(Point2D.Double l) {
		location = new Point2D.Double(l.x, l.y);
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double s) {
		scale = s;
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double r) {
		rotation = r;
	}

	public void setColor(Color c) {
		color = c;
	}

	public boolean isEnabled() {
		return enabled;
	}

	// a disabled sprite is neither drawn nor moved
	public void setEnabled(boolean on) {
		enabled = on;
	}

	public Tracker getTracker() {
		return tracker;
	}

	public void setTracker(Tracker t) {
		tracker = t;
	}

	/**
	 * With the bounding box on, as it starts, two sprites touch when the bounding boxes of their
	 * placed outlines meet; with it off, only when the outlines themselves overlap.
	 */
	public void setUseBoundingBox(boolean on) {
		useBoundingBox = on;
	}

	public boolean intersects(Sprite other) {
		Shape mine = getShape();
		Shape theirs = other.getShape();
		if (!mine.getBounds2D().intersects(theirs.getBounds2D()))
			return false;
		if (useBoundingBox)
			return true;
		Area overlap = new Area(mine);
		overlap.intersect(new Area(theirs));
		return !overlap.isEmpty();
	}

	// the canvas drops a killed sprite on its next frame
	public void kill() {
		killed = true;
	}

	/**
	 * Moves the sprite one frame along its tracker.
	 */
	void update() {
		if (!enabled || tracker == null)
			return;
		tracker.advanceTime();
		setLocation(tracker.getLocation());
		scale *= tracker.getScaleFactor();
		rotation += tracker.getRotationAddition();
	}

	public void paint(Graphics2D brush) {
		brush.setColor(color);
		brush.fill(getShape());
	}
}
