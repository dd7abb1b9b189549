package zalvaria.sprite;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import zalvaria.BlurSprite;

/**
 * Creates a sprite of a ball, drawn as a polygon of points on a circle.
 */

public class BallSprite extends BlurSprite {
  public BallSprite() {
  // Ten points sit at -90 + 36i degrees for i = 0..9, starting at the top and ending at 234.
  // Filling the path joins the last point back to the first.
  double radius = .5;
    // Place points every 36 degrees around the circle.
    Point2D.Double point = convertToRectangular(radius, -90);
    GeneralPath path = new GeneralPath();
    path.moveTo((float) point.x, (float) point.y);
    for (int i = 1; i < 10; i++) {
      point = convertToRectangular(radius, -90 + 36 * i);
      path.lineTo((float) point.x, (float) point.y);
    }
    setShape(path);
    normalize();
  }

  private static Point2D.Double convertToRectangular(double rad, 
      double theta) {
    double x = rad * Math.cos(Math.toRadians(theta));
    double y = rad * Math.sin(Math.toRadians(theta));
    return new Point2D.Double(x, y);
  }
}
