package zalvaria;

import java.awt.geom.Point2D;

/**
 * Moves a sprite: each frame the sprite advances its tracker, takes its location, multiplies its
 * scale by the scale factor and adds the rotation addition to its rotation.
 */
public interface Tracker {
	public Point2D.Double getLocation();
	public double getScaleFactor();
	public double getRotationAddition();
	public void advanceTime();
}
