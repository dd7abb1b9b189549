/*
 * Tests of how a sprite places its outline and when two sprites count as touching.
 */
package zalvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

/**
 * The outline rules that drawing and collisions rest on.
 */
class SpriteTest {
	@Test
	void theShapeIsTheNormalizedOutlineScaledTurnedAndPlaced() {
		Sprite sprite = new Sprite();
		sprite.setShape(new Rectangle(40, 40, 20, 10));
		// Normalizing the 20 by 10 rectangle gives -0.5..0.5 by -0.25..0.25; scale 10 makes it 10
		// by 5, the quarter turn makes it 5 by 10, and the location puts its centre at (100, 50).
		sprite.normalize();
		sprite.setScale(10);
		sprite.setRotation(Math.PI / 2);
		sprite.setLocation(new Point2D.Double(100, 50));
		Rectangle2D bounds = sprite.getShape().getBounds2D();
		assertEquals(97.5, bounds.getX(), 1e-9);
		assertEquals(45, bounds.getY(), 1e-9);
		assertEquals(5, bounds.getWidth(), 1e-9);
		assertEquals(10, bounds.getHeight(), 1e-9);
	}

	@Test
	void spritesTouchByBoundingBoxUnlessTheOutlinesAreAsked() {
		GeneralPath corner = new GeneralPath();
		corner.moveTo(0, 0);
		corner.lineTo(1, 0);
		corner.lineTo(0, 1);
		corner.closePath();
		Sprite triangle = new Sprite();
		triangle.setShape(corner);
		Sprite dot = new Sprite();
		// The dot's box meets the triangle's, but every point in it has x + y above 1, so it lies
		// outside the triangle itself.
		dot.setShape(new Rectangle2D.Double(0.8, 0.8, 0.1, 0.1));
		assertTrue(triangle.intersects(dot));
		triangle.setUseBoundingBox(false);
		assertFalse(triangle.intersects(dot));
		// Moved by -0.6, the dot lies inside the triangle.
		dot.setLocation(new Point2D.Double(-0.6, -0.6));
		assertTrue(triangle.intersects(dot));
		dot.setLocation(new Point2D.Double(5, 5));
		// Boxes that don't meet fail the first check, whatever either sprite's setting.
		assertFalse(dot.intersects(triangle));
	}
}
