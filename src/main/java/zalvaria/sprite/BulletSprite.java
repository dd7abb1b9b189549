package zalvaria.sprite;

import java.awt.geom.Ellipse2D;

import zalvaria.BlurSprite;

/**
 * Creates a sprite of a bullet for firing around the board.
 * This one just looks like a circle.
 */

public class BulletSprite extends BlurSprite {
  public BulletSprite() {
    setShape(new Ellipse2D.Double(0, 0, 1, 1));
    normalize();
    // Bullets start disabled and are drawn only once enabled.
    setEnabled(false);
  }
}
