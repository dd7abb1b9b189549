/*
 * Tests of the game clock that step frames by hand through GameDriver and compare the order of
 * names recorded in happened, which alarms and trackers add to and to which the game's
 * advanceFrame adds "frame". makeGame clears the clock and builds a new game before each test, and
 * the GameLoop constructor points FrameAdvancer's static canvas and game at it, so no alarm or
 * sprite carries over between tests.
 */
package zalvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static zalvaria.GameDriver.frames;
import static zalvaria.GameDriver.mouse;
import static zalvaria.GameDriver.onEdt;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game clock's rules: when alarms fire, and what one frame does in what order.
 */
class FrameAdvancerTest {
	List<String> happened = new ArrayList<String>();
	GameLoop game;

	@BeforeEach
	void makeGame() throws Exception {
		FrameAdvancer.resetTime();
		game = onEdt(() -> new GameLoop(new Dimension(100, 100)) {
			public void advanceFrame() {
				happened.add("frame");
			}
		});
	}

	Alarm noting(String name) {
		return () -> happened.add(name);
	}

	@Test
	void alarmsFireOnceDueInTimeThenSchedulingOrder() throws Exception {
		// "early" is due at 0.05, so it is inserted ahead of "late"; "late too" ties with "late"
		// and goes after it.
		FrameAdvancer.scheduleRelative(noting("late"), 0.1);
		FrameAdvancer.scheduleRelative(noting("early"), 0.05);
		FrameAdvancer.scheduleRelative(noting("late too"), 0.1);
		// One frame only reaches 0.04 s, before anything is due.
		frames(1);
		assertEquals(List.of("frame"), happened);
		// Frame two reaches 0.08 and fires "early"; frame three reaches about 0.12 and fires both
		// 0.1 alarms, each frame's alarms before its game step.
		frames(2);
		assertEquals(List.of("frame", "early", "frame", "late", "late too", "frame"), happened);
	}

	@Test
	void anAlarmMayScheduleItselfAgainAndACancelledOneNeverFires() throws Exception {
		// A one-element array lets the lambda refer to itself.
		Alarm[] again = new Alarm[1];
		again[0] = () -> {
			happened.add("again");
			// A one-interval delay makes it due exactly at the next frame's time, so it fires once
			// a frame rather than again within this one.
			FrameAdvancer.scheduleRelative(again[0], FrameAdvancer.timeInterval);
		};
		FrameAdvancer.scheduleRelative(again[0], 0.0);
		Alarm cancelled = noting("cancelled");
		FrameAdvancer.scheduleRelative(cancelled, FrameAdvancer.timeInterval);
		FrameAdvancer.cancelAlarm(cancelled);
		frames(3);
		assertEquals(List.of("again", "frame", "again", "frame", "again", "frame"), happened);
	}

	@Test
	void resetTimeStartsAtZeroWithoutTheOldGamesAlarms() throws Exception {
		FrameAdvancer.scheduleRelative(noting("old game"), 0.5);
		frames(5);
		FrameAdvancer.resetTime();
		assertEquals(0.0, FrameAdvancer.getTime());
		FrameAdvancer.scheduleRelative(noting("new game"), 0.1);
		frames(30);
		// Thirty frames reach 1.2 s, past the old alarm's 0.5, so it would show here had the reset
		// kept it.
		assertEquals(List.of("new game"), happened.stream().filter(s -> !s.equals("frame")).toList());
	}

	@Test
	void eachFrameFiresAlarmsThenMovesSpritesThenLetsTheGameAct() throws Exception {
		Sprite sprite = new Sprite();
		sprite.setTracker(new Tracker() {
			public Point2D.Double getLocation() {
				return new Point2D.Double(10, 20);
			}
			public double getScaleFactor() {
				return 2;
			}
			public double getRotationAddition() {
				return 0.5;
			}
			public void advanceTime() {
				happened.add("tracker");
			}
		});
		game.getCanvas().addSprite(sprite);
		FrameAdvancer.scheduleRelative(noting("alarm"), 0.0);
		frames(2);
		assertEquals(List.of("alarm", "tracker", "frame", "tracker", "frame"), happened);
		assertEquals(new Point2D.Double(10, 20), sprite.getLocation());
		// The scale is multiplied by 2 each frame, from 1 to 4, and the rotation gains 0.5 twice.
		assertEquals(4, sprite.getScale());
		assertEquals(1, sprite.getRotation());
		sprite.setEnabled(false);
		// A disabled sprite skips its tracker, so the scale stays 4 and no "tracker" is recorded.
		frames(1);
		assertEquals(4, sprite.getScale());
		sprite.kill();
		// updateSprites drops killed sprites at the start of the next frame.
		frames(1);
		assertEquals(0, game.getCanvas().getAllSprites().length);
	}

	@Test
	void theMouseReportsEachClickInOneFrameAndNoPointerOffTheCanvas() throws Exception {
		mouse(MouseEvent.MOUSE_MOVED, 30, 40);
		assertEquals(new Point(30, 40), game.mouse.getMousePosition());
		mouse(MouseEvent.MOUSE_PRESSED, 50, 60);
		assertEquals(new Point(50, 60), game.mouse.getClickPosition());
		assertNull(game.mouse.getClickPosition());
		// x 150 lies off the 100-wide canvas, so the pointer counts as gone.
		mouse(MouseEvent.MOUSE_DRAGGED, 150, 60);
		assertNull(game.mouse.getMousePosition());
		mouse(MouseEvent.MOUSE_MOVED, 30, 40);
		mouse(MouseEvent.MOUSE_EXITED, 30, 40);
		assertNull(game.mouse.getMousePosition());
	}
}
