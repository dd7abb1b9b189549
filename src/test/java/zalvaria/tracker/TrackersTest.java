/*
 * Runs trackers on an idle game. at puts a bare sprite on the canvas at a given point, and frames
 * advances the game so each tracker moves its sprite. The expected places imply that 25 frames
 * make one second: the projectile, with speed 50, moves 50 in that time.
 */
package zalvaria.tracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zalvaria.GameDriver.frames;
import static zalvaria.GameDriver.idleGame;
import static zalvaria.GameDriver.seconds;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zalvaria.GameLoop;
import zalvaria.Sprite;

/**
 * Sprites on the canvas, each moved frame by frame by its tracker.
 */
class TrackersTest {
	GameLoop game;

	@BeforeEach
	void makeGame() throws Exception {
		game = idleGame();
	}

	Sprite at(double x, double y) {
		Sprite sprite = new Sprite();
		sprite.setLocation(new Point2D.Double(x, y));
		game.getCanvas().addSprite(sprite);
		return sprite;
	}

	static void assertAt(double x, double y, Sprite sprite) {
		assertEquals(x, sprite.getLocation().x, 1e-9);
		assertEquals(y, sprite.getLocation().y, 1e-9);
	}

	@Test
	void trackersPutTheirSpritesWhereTheyBelongAfterSomeFrames() throws Exception {
		Sprite path = at(0, 0);
		path.setTracker(new PathTracker(0, new Point2D.Double(10, 5), new Point2D.Double(20, 30)));
		Sprite projectile = at(0, 0);
		ProjectileTracker flight = new ProjectileTracker(new Point2D.Double(100, 100), new Point2D.Double(0, -50));
		flight.setAngularVelocity(2 * Math.PI);
		projectile.setTracker(flight);
		Sprite circling = at(0, 0);
		circling.setTracker(new CircularPathTracker(0, new Point2D.Double(50, 50), 10, Math.PI));
		Sprite target = at(150, 100);
		Sprite drawn = at(50, 100);
		drawn.setTracker(new AttractorTracker(drawn, target, 25));
		Sprite arriving = at(149.5, 100);
		arriving.setTracker(new AttractorTracker(arriving, target, 25));
		Sprite arrived = at(150, 100);
		arrived.setTracker(new AttractorTracker(arrived, target, 25));
		Sprite wrapped = at(0, 0);
		wrapped.setTracker(new PathTracker(0, new Point2D.Double(10, 5), new Point2D.Double(20, 30)));
		wrapped.setTracker(new PropertyTracker(wrapped));
		Sprite spinning = at(10, 10);
		spinning.setScale(2);
		spinning.setTracker(new SpinOutTracker(0.5, 1, 3, spinning.getLocation()));
		// These 25 frames make one second. The path from (10, 5) at (20, 30) a second ends at (30,
		// 35). The circling sprite turns half a circle at pi a second, ending on the far side of
		// (50, 50). The attractor covers 25 of its 100.
		frames(25);
		assertAt(30, 35, path);
		assertAt(100, 50, projectile);
		assertEquals(2 * Math.PI, projectile.getRotation(), 1e-9);
		assertAt(40, 50, circling);
		assertAt(75, 100, drawn);
		// An attractor half a unit away ends on its target rather than past it, and one already
		// there stays put.
		assertAt(150, 100, arriving);
		assertAt(150, 100, arrived);
		// The property tracker wrapping the sprite's own path tracker moves it just as the path
		// did.
		assertAt(30, 35, wrapped);
		assertAt(10, 10, spinning);
		// The spin-out leaves its sprite in place but triples its scale from 2 to 6 and turns it
		// once.
		assertEquals(6, spinning.getScale(), 1e-9);
		assertEquals(2 * Math.PI, spinning.getRotation(), 1e-9);
	}

	@Test
	void aSpiralAttractorCirclesInOntoItsTarget() throws Exception {
		Sprite target = at(150, 100);
		Sprite spiralling = at(50, 100);
		// Sampled every 0.1 s for 4 s, the spiral must come within 25 of the target and stray more
		// than 5 from the line y 100, so it curves rather than heading straight in.
		spiralling.setTracker(new SpiralAttractor(spiralling, target, 20, 30, 2 * Math.PI));
		double closest = 100, widest = 0;
		for (int i = 0; i < 40; i++) {
			seconds(0.1);
			closest = Math.min(closest, spiralling.getLocation().distance(target.getLocation()));
			widest = Math.max(widest, Math.abs(spiralling.getLocation().y - 100));
		}
		assertTrue(closest < 25, "ends " + closest + " away");
		assertTrue(widest > 5, "strays " + widest + " off the straight line");
	}

	@Test
	void aPropertyTrackerWithNoTrackerToFollowHoldsItsSpriteStill() throws Exception {
		Sprite still = at(40, 60);
		Sprite follower = at(0, 0);
		// With no tracker on the followed sprite, the follower takes its place (40, 60) and scale
		// 1, then stays.
		follower.setTracker(new PropertyTracker(still));
		frames(3);
		assertAt(40, 60, follower);
		assertEquals(1, follower.getScale());
	}
}
