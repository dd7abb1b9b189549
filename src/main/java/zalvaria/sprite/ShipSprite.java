package zalvaria.sprite;

import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import zalvaria.BlurSprite;

/**
 * Creates a sprite of a ship: a square with a rounded front.
 */

public class ShipSprite extends BlurSprite {
  public ShipSprite() {
    Area ship = new Area();
    ship.add(new Area(new Rectangle2D.Double(0, 0, 1, 1)));
    // The circle starts at the square's middle and reaches half a unit past it, forming the
    // rounded front.
    ship.add(new Area(new Ellipse2D.Double(.5, 0, 1, 1)));
    setShape(ship);
    normalize();
  }
}
