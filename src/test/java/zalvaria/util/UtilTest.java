/*
 * Checks utility classes. Timed enablers and killers run on an idle game advanced by frames, while
 * walls, normal generators and grid iterators are tested directly as geometry. all drains a grid
 * iterator into a list so its points can be compared in order. The last test captures what the
 * worked examples print.
 */
package zalvaria.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zalvaria.GameDriver.frames;
import static zalvaria.GameDriver.idleGame;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import zalvaria.GameLoop;
import zalvaria.Sprite;
import zalvaria.sprite.BallSprite;
import zalvaria.sprite.WallSprite;

/**
 * Timed sprites, collision normals, grids and the worked examples.
 */
class UtilTest {
	static List<Object> all(Iterator grid) {
		List<Object> points = new ArrayList<Object>();
		while (grid.hasNext())
			points.add(grid.next());
		return points;
	}

	@Test
	void timedSpritesAppearAndLeaveAtTheirTimeAndNotBefore() throws Exception {
		GameLoop game = idleGame();
		Sprite shown = new Sprite(), removed = new Sprite();
		game.getCanvas().addSprite(shown);
		game.getCanvas().addSprite(removed);
		// Both act at 0.5 s. After 12 frames neither has acted; the 13th frame passes 0.5 s, and
		// then the first sprite is enabled and the second leaves the canvas.
		new TimedSpriteEnabler(shown).setEnableTime(0.5);
		new TimedSpriteKiller(removed).setKillTime(0.5);
		// The enabler disables its sprite as soon as it is made.
		assertFalse(shown.isEnabled());
		frames(12);
		assertFalse(shown.isEnabled());
		assertEquals(2, game.getCanvas().getAllSprites().length);
		frames(1);
		assertTrue(shown.isEnabled());
		assertEquals(List.of(shown), List.of(game.getCanvas().getAllSprites()));
	}

	@Test
	void aWallsNormalFacesABallCrossingItWhereverTheWallStands() {
		WallSprite wall = new WallSprite(new Point2D.Double(100, 200), new Point2D.Double(300, 200), 10);
		BallSprite ball = new BallSprite();
		ball.setScale(20);
		ball.setLocation(new Point2D.Double(200, 190));
		// The ball, radius 10 at y 190, reaches the wall's top face, so the normal taken from its
		// shape points up at it, (0, -1). The plain normal is checked only for length, not sign.
		assertTrue(ball.intersects(wall));
		Point2D.Double normal = wall.getNormalVector(ball.getShape());
		assertEquals(0, normal.x, 1e-9);
		assertEquals(-1, normal.y, 1e-9);
		assertEquals(1, Math.abs(wall.getNormalVector().y), 1e-9);
		ball.setLocation(new Point2D.Double(200, 100));
		assertFalse(ball.intersects(wall));
		// from top left to bottom right, the vertical part of A - B being negative
		WallSprite diagonal = new WallSprite(new Point2D.Double(100, 100), new Point2D.Double(300, 300), 10);
		// Without the bounding box the ball is tested by its true shape, so at (150, 250), below
		// the diagonal but inside its box, it does not hit.
		ball.setUseBoundingBox(false);
		ball.setLocation(new Point2D.Double(150, 150));
		assertTrue(ball.intersects(diagonal));
		ball.setLocation(new Point2D.Double(150, 250));
		assertFalse(ball.intersects(diagonal));
		// A wall along (1, 1) has a normal whose x equals minus its y.
		assertEquals(0, diagonal.getNormalVector().x + diagonal.getNormalVector().y, 1e-9);
	}

	@Test
	void normalGeneratorGivesTheEdgesNormalAndTheOverlapAlongTheVelocity() {
		NormalGenerator square = new NormalGenerator(new Rectangle2D.Double(0, 0, 10, 10));
		Rectangle2D.Double entering = new Rectangle2D.Double(-2, 3, 4, 4);
		// The 4 by 4 box pokes 2 units over the square's left edge, so the normal is (-1, 0).
		Point2D.Double normal = square.getNormalVector(entering);
		assertEquals(-1, normal.x, 1e-9);
		assertEquals(0, normal.y, 1e-9);
		// Moving left, out of the square, gives a zero normal.
		assertEquals(new Point2D.Double(0, 0), square.getNormalVector(entering, new Point2D.Double(-1, 0)));
		// Along the velocity (1, 0), the overlap is the 2 units of penetration.
		assertEquals(2, square.getOverlapMagnitude(entering, new Point2D.Double(1, 0)), 0.1);
	}

	@Test
	void gridsGiveCellCentresAndTheShearedLattice() {
		// The 100 by 40 rectangle splits into 2 by 2 cells of 50 by 20, giving centres at x 25 and
		// 75 and y 10 and 30, row by row.
		assertEquals(List.of(new Point2D.Double(25, 10), new Point2D.Double(75, 10),
			new Point2D.Double(25, 30), new Point2D.Double(75, 30)),
			all(new RectangularGridIterator(new Rectangle2D.Double(0, 0, 100, 40), new Dimension(2, 2))));
		// The vector grid starts at (1, 2) and takes three steps by (5, 10), then repeats that
		// column shifted by (10, 0).
		assertEquals(List.of(new Point2D.Double(1, 2), new Point2D.Double(6, 12), new Point2D.Double(11, 22),
			new Point2D.Double(11, 2), new Point2D.Double(16, 12), new Point2D.Double(21, 22)),
			all(new VectorGridIterator(new Point2D.Double(1, 2), new Point2D.Double(10, 0),
				new Point2D.Double(5, 10), new Dimension(3, 2))));
	}

	@Test
	void theWorkedExamplesPrintTheirResults() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush keeps nothing waiting in the buffer, and finally restores System.out even if
		// an example throws.
		System.setOut(new PrintStream(printed, true));
		try {
			NormalGenerator.main(new String[0]);
			ShapeSweep.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		// Each expected fragment is one result of the examples: a normal, an overlap and the swept
		// path's points in order.
		assertTrue(text.contains(" is Point2D.Double[1.0, 0.0]"), text);
		assertTrue(text.contains("Overlap magnitude is 0.95"), text);
		assertTrue(text.contains("moveTo Point2D.Double[10.0, 0.0]\nlineTo Point2D.Double[0.0, 10.0]\n"
			+ "lineTo Point2D.Double[30.0, 40.0]\nlineTo Point2D.Double[40.0, 30.0]\nclosePath"), text);
	}
}
