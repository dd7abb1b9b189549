package zalvaria.sprite;

import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import zalvaria.Sprite;

/**
 * Creates a sprite of a square with its inscribed circle cut out.
 */

public class CAGSprite extends Sprite {
  /**
   * Creates a new square-minus-circle complex object.
   */
  public CAGSprite() {
    // Take the square, minus the circle.
    Area area = new Area();
    Rectangle2D.Double rectangle = new Rectangle2D.Double(0, 0, 1, 1);
    Ellipse2D.Double circle = new Ellipse2D.Double(0, 0, 1, 1);
    area.add(new Area(rectangle));
    // The circle touches the square only at its edge midpoints, so four separate corner pieces
    // remain.
    area.subtract(new Area(circle));
    setShape(area);
    normalize();
  }
}
