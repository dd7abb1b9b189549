/*
 * Plays the Friday Forum game through its real window. Each test builds a fresh FridayForum on the
 * Swing event thread and drives time with the GameDriver helpers seconds and frames. It picks out
 * the hero, the enemies and their bullets by scale, since each kind has a scale of its own. After
 * every test, close stops the game and disposes both windows. Only the quit test starts a second
 * JVM, because it needs the program to end.
 */
package zalvaria.game.fridayforum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zalvaria.GameDriver.enabled;
import static zalvaria.GameDriver.frames;
import static zalvaria.GameDriver.mouse;
import static zalvaria.GameDriver.onEdt;
import static zalvaria.GameDriver.pixels;
import static zalvaria.GameDriver.seconds;
import static zalvaria.GameDriver.snapshot;
import static zalvaria.GameDriver.withScale;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zalvaria.FrameAdvancer;
import zalvaria.Sprite;
import zalvaria.Tracker;

/**
 * The jobs whose paths are Friday Forum's own, played through the frame that main opens.
 */
class FridayForumTest {
   /**
    * Scales by which withScale picks out each kind of sprite.
    */
   static final double HERO = 75, HERO_BULLET = 37.5, ENEMY = 200 / 3.0, ENEMY_BULLET = 100 / 3.0;
   FridayForum app;

   @BeforeEach
   void open() throws Exception
   {
      // Built on the event thread because FridayForum creates Swing components.
      app = onEdt(FridayForum::new);
   }

   @AfterEach
   void close() throws Exception
   {
      // The lambda returns null because onEdt runs value-returning work, as with FridayForum::new
      // above.
      onEdt(() -> {
         app.stop();
         app.help.dispose();
         app.frame.dispose();
         return null;
      });
   }

   /** Destroys every enemy of this size with the hero's bullets. */
   void clearLevel(double enemySize) throws Exception
   {
      // Only the first hero bullet is used. For each enemy it is enabled, freed from its tracker
      // so it stays where placed, and dropped on the enemy, and one frame lets the hit register.
      // The enemy list is taken once, before any enemy is hit.
      List<Sprite> bullets = withScale(HERO_BULLET);
      for(Sprite enemy : enabled(withScale(enemySize)))
      {
         onEdt(() -> {
            bullets.get(0).setEnabled(true);
            bullets.get(0).setTracker(null);
            bullets.get(0).setLocation(enemy.getLocation());
            return null;
         });
         frames(1);
      }
   }

   @Test
   void windowKeepsItsCanvasAtFiveHundredUnderTheWideTitle() throws Exception
   {
      onEdt(() -> {
         // Calling init alone must not start the frame advancer, as the last assertion checks.
         app.init();
         return null;
      });
      assertEquals("Seek & Destroy Bad Visualizations!", app.title.getText());
      // The title is wider than the 500-pixel canvas plus the score panel beside it, yet the
      // canvas keeps its 500 by 500 size.
      assertTrue(app.title.getWidth() > 500 + app.scorePanel.getWidth());
      assertEquals(new Dimension(500, 500), app.game.getCanvas().getSize());
      assertFalse(app.frame.isResizable());
      assertFalse(FrameAdvancer.isRunning());
   }

   @Test
   void enemiesCircleTheirSpotsSpinOutEveryTenSecondsAndFireDown() throws Exception
   {
      List<Sprite> enemies = withScale(ENEMY);
      assertEquals(3, enemies.size());
      // At 5.2 s each enemy is exactly 100 from its spot at x 250 and y 50 + 200(i + .5)/3, which
      // gives y 83.3, 150 and 216.7 for the three.
      seconds(5.2);
      for(int i = 0; i < 3; i++)
      {
         Point2D.Double spot = new Point2D.Double(250, 50 + 200 * (i + .5) / 3);
         assertEquals(100, enemies.get(i).getLocation().distance(spot), 1e-6);
      }
      Sprite enemy = enemies.get(0);
      Tracker circling = enemy.getTracker();
      // Runs to 9.8 s, then samples every frame up to 12.2 s so the spin-out at 10 s is caught.
      // The scale must peak at three times ENEMY, which is 200, then come back, with the circling
      // tracker restored.
      seconds(9.8 - FrameAdvancer.getTime());
      double largest = 0;
      while(FrameAdvancer.getTime() < 12.2)
      {
         frames(1);
         largest = Math.max(largest, enemy.getScale());
      }
      assertEquals(3 * ENEMY, largest, 1e-6);
      assertEquals(ENEMY, enemy.getScale(), 1e-6);
      assertSame(circling, enemy.getTracker());
      // a shot fired while every enemy faces down again (rotation pi) goes straight down; shots
      // fired during a spin-out fly along the turn the enemy had then
      Set<Tracker> seen = new HashSet<Tracker>();
      // Null and the trackers of bullets already in play are marked seen, so only a bullet given a
      // new tracker counts as a fresh shot.
      seen.add(null);
      for(Sprite bullet : withScale(ENEMY_BULLET))
         seen.add(bullet.getTracker());
      Sprite shot = null;
      // Facing is read before the frame in which the shot appears; the 600 s cap ends the loop if
      // no such shot comes.
      while(shot == null && FrameAdvancer.getTime() < 600)
      {
         boolean facingDown = true;
         for(Sprite e : enemies)
            facingDown &= Math.abs(Math.IEEEremainder(e.getRotation() - Math.PI, 2 * Math.PI)) < 1e-6;
         frames(1);
         for(Sprite bullet : enabled(withScale(ENEMY_BULLET)))
            if(seen.add(bullet.getTracker()) && facingDown)
               shot = bullet;
      }
      Point2D.Double from = shot.getLocation();
      frames(1);
      assertEquals(from.x, shot.getLocation().x, 1e-9);
      // One frame later the shot has kept its x and moved down by 200 times the frame interval,
      // which is 200 units a second.
      assertEquals(200 * FrameAdvancer.timeInterval, shot.getLocation().y - from.y, 1e-9);
   }

   @Test
   void lastEnemyDownBringsTheForumSplashThenALargerFormation() throws Exception
   {
      seconds(5.2);
      // off to the side, out of the enemies' line of fire
      mouse(MouseEvent.MOUSE_MOVED, 10, 300);
      clearLevel(ENEMY);
      assertEquals("Enemy: 0.0", app.scorePanel.enemyScore.getText());
      // Two seconds after the last kill, the blue splash covers more than 1000 pixels of the
      // snapshot.
      seconds(2);
      assertTrue(pixels(snapshot(), 0x0000ff) > 1000);
      seconds(2.8);
      // At 4.8 s after the kill no scale-50 sprite exists yet; by 5.2 s eight are enabled and the
      // enemy score reads 8.
      assertEquals(0, withScale(50).size());
      seconds(0.4);
      assertEquals(8, enabled(withScale(50)).size());
      assertEquals("Enemy: 8.0", app.scorePanel.enemyScore.getText());
      assertEquals("Ship: 3.0", app.scorePanel.shipScore.getText());
      clearLevel(50);
      seconds(5.1);
      // Clearing the second level brings a third formation of 15 scale-40 enemies about 5 s later.
      assertEquals(15, enabled(withScale(40)).size());
   }

   @Test
   void startOverDuringTheNextLevelSplashAddsNoFormationLater() throws Exception
   {
      seconds(5.2);
      clearLevel(ENEMY);
      onEdt(() -> {
         // Restart is pressed during the splash that leads to the next level.
         app.restart.doClick();
         return null;
      });
      seconds(8);
      // Eight seconds later the first level's three enemies are back. Four seconds after that, no
      // scale-50 formation has come from the splash that was cut short.
      assertEquals(3, enabled(withScale(ENEMY)).size());
      seconds(4);
      assertEquals(0, withScale(50).size());
      assertEquals("Enemy: 3.0", app.scorePanel.enemyScore.getText());
   }

   /** Opens the game and presses Quit, in a process of its own. */
   static class QuitProbe
   {
      /**
       * Runs in its own JVM so that the program ending does not end the test run.
       */
      public static void main(String[] argv)
      {
         SwingUtilities.invokeLater(() -> {
            FridayForum friday = new FridayForum();
            friday.init();
            friday.quit.doClick();
         });
      }
   }

   @Test
   void quitClosesTheWindowAndEndsTheProgram() throws Exception
   {
      // The child uses the same java executable and class path as the test run.
      String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
      Process game = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
         QuitProbe.class.getName()).inheritIO().start();
      // waitFor returns false if the child is still running after 60 s; an exit value of 0 means
      // it ended normally.
      assertTrue(game.waitFor(60, TimeUnit.SECONDS));
      assertEquals(0, game.exitValue());
   }
}
