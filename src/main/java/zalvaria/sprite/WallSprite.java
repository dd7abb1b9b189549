package zalvaria.sprite;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import zalvaria.Sprite;
import zalvaria.util.NormalGenerator;

/**
 * Creates a sprite of a wall.
 */

public class WallSprite extends Sprite {
  private double normal;

  /**
   * Creates a new wall at the angle <i>orientation</i>, with the given
   * <i>length</i> and <i>thickness</i>. 
   *
   * @param orientation The rotation of the wall.
   * @param length The length of the wall.
   * @param thickness The thickness of the wall.
   */
  public WallSprite(double orientation, double length, double thickness) {
    // A length of 100 and a thickness of 10 give initialize(0.1), a box 0.1 wide and 1 tall, which
    // is then scaled by 100.
    initialize(thickness / length);
    // The box's long side is vertical, so a quarter turn lines it up with orientation.
    setRotation(orientation + Math.PI/2);
    setScale(Math.max(length, thickness));
    while (orientation < 0) orientation += Math.PI;
    // Orientation is first raised to at least zero in steps of pi. The normal lies a quarter turn
    // from the wall.
    normal = orientation + Math.PI/2;
  }

  /**
   * Creates an "unit" wall with the specified "aspect ratio". This
   * means we normalize our wall to a 1 x 1 box, and maintain the aspect
   * <i>l</i>:1.
   * 
   * @param l The normalized length of the wall.
   */
  public WallSprite(double l) {
    // Start with a unit box.
    initialize(l);
  }

  /**
   * Creates a new wall between two positions, with the given thickness.
   * 
   * @param endpointA The location of one side of the wall.
   * @param endpointB The location of the other side of the wall.
   * @param thickness The thickness of the wall.
   */
  public WallSprite(Point2D.Double endpointA, Point2D.Double endpointB,
          double thickness) {
    // Find the vector separating the points, the length of the wall, and
    // its angle in radians. 
    Point2D.Double vector = 
      new Point2D.Double(endpointA.x - endpointB.x, 
      endpointA.y - endpointB.y);
    // The endpoints must differ, because the length divides the aspect.
    double length = Math.sqrt(vector.x * vector.x + vector.y * vector.y);
    // atan2 keeps the sign of the vertical part, giving -pi to pi.
    double orientation = Math.atan2(vector.y, vector.x);
    initialize(thickness / length);
    setScale(Math.max(length, thickness));
    setRotation(orientation + Math.PI/2);
    Point2D.Double midpoint = 
      new Point2D.Double((endpointA.x + endpointB.x) / 2, 
      (endpointA.y + endpointB.y) / 2);
    setLocation(midpoint);
    // Determine the line normal.
    while (orientation < 0) orientation += Math.PI;
    normal = orientation + Math.PI / 2;
  }

  /**
   * Normalizes the shape to a square of size 1 for rotation.
   */
  public void initialize(double l) {
    // This fits the box inside -0.5..0.5. With l = 4, x spans -0.5..0.5 and y spans -0.125..0.125.
    // With l = 0.1, x spans -0.05..0.05 and y spans -0.5..0.5.
    float x0 = (float) Math.max(-l/2., -.5);
    float x1 = (float) Math.min(l/2., .5);
    float y0 = (float) Math.max(-.5 / l, -.5);
    float y1 = (float) Math.min(.5 / l, .5);
    GeneralPath path = new GeneralPath();
    path.moveTo(x0, y0);
    path.lineTo(x1, y0);
    path.lineTo(x1, y1);
    path.lineTo(x0, y1);
    path.closePath();
    setShape(path);
    normalize();
  }

  public Point2D.Double getNormalVector(Shape intersect, 
      Point2D.Double direction) {
    // A new generator is built from the current shape on every call.
    NormalGenerator gen = new NormalGenerator(getShape()); 
    return gen.getNormalVector(intersect, direction);
  }

  public Point2D.Double getNormalVector(Shape intersect) {
    NormalGenerator gen = new NormalGenerator(getShape()); 
    return gen.getNormalVector(intersect);
  }

  /**
   * Determines the angle of the line normal to the wall surface.
   *
   * @return the line normal angle.
   */
  public double getNormal() {
    return normal;
  }

  /**
   * Determines the unit vector normal to the wall surface.
   *
   * @return the line normal vector.
   */
  public Point2D.Double getNormalVector() {
    // This is a unit vector: a normal of pi/2 gives about (0, 1).
    return new Point2D.Double(Math.cos(normal), Math.sin(normal));
  }
}
