package zalvaria.sprite;

import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import zalvaria.Sprite;

/**
 * Combines two lines of text into the shape of a single sprite.
 */

public class MultiLineStringSprite extends Sprite {
  public MultiLineStringSprite() {
    Area area = new Area();
    StringSprite first = new StringSprite("Alex", true);
    StringSprite second = new StringSprite("Morgan", true);
    first.setUseBoundingBox(false);
    second.setUseBoundingBox(false);
    Rectangle2D firstSize = first.getShape().getBounds2D();
    Rectangle2D secondSize = second.getShape().getBounds2D();
    // The second line moves down by 1.1 times the first line's height. A first line 40 high puts it
    // 44 lower.
    double delta = firstSize.getHeight() * 1.1;
    second.translate(new Point2D.Double(0, delta));
    // Both outlines join into one shape, which is then normalized as a whole.
    area.add(new Area(first.getShape()));
    area.add(new Area(second.getShape()));
    setShape(area);
    normalize();
  }
}
