package zalvaria.sprite;

import java.awt.geom.Rectangle2D;

import zalvaria.Sprite;

/**
 * Creates a sprite of a square.
 */

public class SquareSprite extends Sprite {
  public SquareSprite() {
    // The shape is given at unit size, then passed through normalize() like the other sprites.
    setShape(new Rectangle2D.Double(0, 0, 1, 1));
    normalize();
  }
}
