/*
 * Runs a shooting round in which a mouse-driven hero near the bottom fires upward at a grid of
 * enemies that move on circular paths and fire on their own. resetToBeginning clears the canvas
 * and clock, rebuilds both sides and sets the Score. On each frame, advanceFrame moves the hero,
 * resolves hits in handleCollision and pushes the time into the Score. A LevelAdvancer built here
 * observes the Score and, once the enemy count reaches zero, schedules a call back into
 * advanceLevel, which grows the grid by one in each direction. Positions and sizes are fractions
 * of the canvas size, scaled when sprites are built.
 */
package zalvaria.game.fridayforum;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import zalvaria.FrameAdvancer;
import zalvaria.GameLoop;
import zalvaria.Sprite;
import zalvaria.tracker.CircularPathTracker;
import zalvaria.util.RectangularGridIterator;
import zalvaria.util.TimedSpriteEnabler;

/** A very simple shooting game, with support for pausing and other simple
 * features.  Enemy count grows as levels progress.  Demonstrates the use
 * of a game loop.
 */
public class FridayForumLoop
   extends GameLoop
{
   /**
    * Enemy area as canvas fractions; on a 500 by 500 canvas it spans 50 to 450 across and 50 to
    * 250 down.
    */
   private static final Rectangle2D.Double ENEMY_BOX = new Rectangle2D.Double(.1, .1, .8, .4);
   /**
    * Hero start as canvas fractions; on a 500 by 500 canvas that is (250, 400).
    */
   private static final Point2D.Double HERO_POSITION = new Point2D.Double(.5, .8);
   /**
    * Fraction of canvas width; 0.15 of 500 gives a scale of 75.
    */
   private static final double HERO_SIZE = .15;
   /**
    * Each hit costs one unit, and advanceLevel multiplies whatever is left by 1.5.
    */
   private static final int HERO_LIFE = 2;
   private static final String HERO_SHIP_IMAGE = "jam_clear.gif";
   private static final String HERO_BULLET_IMAGE = "head.gif";

   /**
    * One Ship per grid cell, rebuilt by makeEnemies at each reset and each new level.
    */
   private Ship[] enemies;
   private Ship hero;
   private LevelAdvancer levelAdvancer;

   /**
    * width times height gives the enemy count: it starts at 1 by 3 and grows by one each way per
    * level, giving 3, 8, then 15 enemies.
    */
   private Dimension enemyDimension; // rows and columns to build enemies in
   /**
    * Count of living enemies, lowered in handleCollision and copied into the Score; its reaching
    * zero triggers the next level.
    */
   private int enemiesLeft;
   
   /**
    * Observed by the level advancer and by the window's score panel.
    */
   private Score score = new Score();
   
   
   /** The size should reflect the area to draw in, which
    * is not necessarily the size of the screen.
    */
   public FridayForumLoop(Dimension size)
   {
      // The superclass provides the canvas and mouse used below; the reset needs the canvas size.
      super(size);
      // Must exist before resetToBeginning, which calls its startGameSplash; its constructor also
      // takes this loop's canvas for the splash screens.
      levelAdvancer = new LevelAdvancer(this);
      enemyDimension = new Dimension(1, 3);
      resetToBeginning();
      
      // Registered only after the first reset, so the advancer receives no notifications while the
      // first round is built.
      score.addObserver(levelAdvancer);
   }
   
   private void cleanup()
   {
      // Null only on the first reset, before makeEnemies has run.
      if(enemies != null)
      {
         for(int i = 0; i != enemies.length; i++)
         {
            // Turning auto-fire off sets the ship's interval negative, so an alarm that is already
            // scheduled returns without firing or rescheduling.
            enemies[i].setAutoFire(false);
         }
      }
      getCanvas().removeAllSprites();
      // Resetting the clock makes the new round's time start again.
      FrameAdvancer.resetTime();
   }
   
   public void resetToBeginning()
   {
      // A running loop is stopped while sprites are rebuilt and restarted at the end, so a reset
      // keeps the current running state.
      boolean wasRunning = FrameAdvancer.isRunning();
      if(wasRunning)
         stop();

      cleanup();
      // Back to the first level's 1 by 3 grid of 3 enemies, however far levels had grown it.
      enemyDimension.width = 1;
      enemyDimension.height = 3; // little easier to start
      enemiesLeft = enemyDimension.width * enemyDimension.height; 
      // Score notifies only on a changed value, so resetting from the same numbers sends nothing.
      score.setEnemyScore(enemiesLeft);
      score.setShipScore(HERO_LIFE);
      score.setTime(FrameAdvancer.getTime());
      makeSprites();
      addSprites();
      delayStart();
      levelAdvancer.startGameSplash();
      
      if(wasRunning)
         start();
   }
   
   private void delayStart()
   {
      // Takes every sprite now on the canvas, so this must run after addSprites; the hero and all
      // bullets are included.
      Sprite[] sprites = getCanvas().getAllSprites();
      for(int i = 0; i < sprites.length; i++)
      {
         TimedSpriteEnabler enable = 
            new TimedSpriteEnabler(sprites[i]);
         enable.setEnableTime(5.0);
      }
   }
   
   
   /**
    * Called from the level advancer's alarm. The hero's sprites stay on the canvas, and its life
    * scales by 1.5, for example 2 becomes 3, then 4.5 if no hits were taken.
    */
   public void advanceLevel()
   {
      enemyDimension.width++;
      enemyDimension.height++;
      enemiesLeft = enemyDimension.width * enemyDimension.height;
      hero.setLifeLeft(hero.getLifeLeft() * 1.5);
      score.setEnemyScore(enemiesLeft);
      score.setShipScore(hero.getLifeLeft());
      // The old formation stops firing and leaves the canvas before the new one is made.
      for(int i = 0; i < enemies.length; i++)
      {
         // The array still refers to the old formation here, so this loop must run before
         // makeEnemies replaces it.
         enemies[i].setAutoFire(false);
         enemies[i].getShip().kill();
         for(int j = 0; j < enemies[i].getBullets().length; j++)
            enemies[i].getBullets()[j].kill();
      }
      makeEnemies();
      addEnemies();
   }
   
   /**
    * Hero first, then enemies, whose array size comes from enemyDimension.
    */
   private void makeSprites()
   {
      makeHero();
      makeEnemies();
   }
   
   /**
    * Enemies are added before the hero, so the hero comes later in the canvas's sprite list.
    */
   private void addSprites()
   {
      addEnemies();
      addHero();
   }
   
   private void addEnemies()
   {
      for(int i = 0; i < enemies.length; i++)
      {
         FrameAdvancer.canvas.addSprite(enemies[i].getShip());
         Sprite[] sprites = enemies[i].getBullets();
         // Each Ship constructor leaves its bullets disabled, so they go on the canvas inactive
         // and are enabled only when fired.
         for(int j = 0; j < sprites.length; j++)
         {
            FrameAdvancer.canvas.addSprite(sprites[j]);
         }
      }
   }
   
   private void addHero()
   {
      FrameAdvancer.canvas.addSprite(hero.getShip());
      Sprite[] sprites = hero.getBullets();
      for(int i = 0; i < sprites.length; i++)
         FrameAdvancer.canvas.addSprite(sprites[i]);
   }
   
   /** Returns an iterator iterating over a rectangular grid in a rectangle
    *  with the given dimensions.
    */
   private Iterator getEnemyPositionIterator()
   {
      // Scales ENEMY_BOX to pixels, giving (50, 50, 400, 200) on a 500 by 500 canvas.
      Dimension screenSize = getCanvas().getSize();
      Rectangle2D.Double bounds = new Rectangle2D.Double(
         ENEMY_BOX.x * screenSize.width,
         ENEMY_BOX.y * screenSize.height,
         ENEMY_BOX.width * screenSize.width,
         ENEMY_BOX.height * screenSize.height);
      return new RectangularGridIterator(bounds, enemyDimension);
   }
   
   private void makeEnemies()
   {
      // Sized for a full grid; the loop below also stops if the iterator runs out of positions.
      enemies = new Ship[enemyDimension.width * enemyDimension.height];
      // Ship.fire subtracts PI/2 from the rotation, so PI gives a bullet direction of PI/2 and a
      // velocity of (0, 200), which moves down the screen.
      double direction = Math.PI; // down
      
      // Size is the smaller cell side; on 500 by 500 with a 2 by 4 grid that is min(400/2, 200/4)
      // = 50.
      Dimension screenSize = getCanvas().getSize();
      
      // exact size of ship doesn't matter, but spacing is affected by scale
      double size = 
         Math.min(ENEMY_BOX.width * screenSize.width / enemyDimension.width,
         ENEMY_BOX.height * screenSize.height / enemyDimension.height);
      
      Iterator iter = getEnemyPositionIterator();
      for(int i = 0; i < enemies.length && iter.hasNext(); i++)
      {
         enemies[i] = new Ship(
            "enemy.jpg", "enemyBullet.jpg",
            (Point2D.Double)iter.next(), 
            size, direction);
         // The first shot is scheduled only because the sprite is enabled here; later shots
         // reschedule from the ship's alarm with a Gaussian delay floored at 0.001 seconds.
         enemies[i].setAutoFire(true);
         
         // Each enemy gets its own tracker built around its grid location and starting at a random
         // angle in [0, 2π), so the enemies are not in step.
         CircularPathTracker circle = new CircularPathTracker(
            Math.random() * Math.PI * 2,
            enemies[i].getShip().getLocation(),
            .2 * screenSize.width, Math.PI);
         enemies[i].getShip().setTracker(circle);
         TrackerBehavior behave = new TrackerBehavior();
         behave.setSprite(enemies[i].getShip());
         behave.start();

      }
   }

   private void makeHero()
   {
      // Rotation 0 makes Ship.fire aim at -PI/2, giving a velocity of (0, -200), which moves up
      // the screen.
      double direction = 0.0;
      Dimension screenSize = getCanvas().getSize();
      double size = HERO_SIZE * screenSize.getWidth();
      Point2D.Double position = new Point2D.Double(0.0, 0.0);
      position.x = HERO_POSITION.x * screenSize.getWidth();
      position.y = HERO_POSITION.y * screenSize.getHeight();
      // Uses Ship's default images; the bullets are scaled to half the ship, 37.5 on a 500-wide
      // canvas.
      hero = new Ship(position, size, direction);
      hero.setLifeLeft(HERO_LIFE);
   }
   
   
   /** Moves the hero horizontally to the current mouse location, and
    * fires on a click.
    */
   public void repositionHero()
   {
      // A null position leaves the hero where it is.
      Point mousePosition = mouse.getMousePosition();
      if(mousePosition != null)
      {
         // don't change the y coordinate
         Point2D.Double location = 
            hero.getShip().getLocation();
         location.x = mousePosition.x;
         hero.getShip().setLocation(location);
      }
      // A non-null click position tries one shot this frame; fire does nothing while all five
      // bullets are in flight.
      if(mouse.getClickPosition() != null)
      {
         hero.fire();
         System.out.println("Hero firing");
      }
   }
   
   /** Checks all ships for collisions.
    */
   public void handleCollision()
   {
      // Bullets that leave these canvas bounds are disabled so they can be fired again.
      Rectangle screenSize = FrameAdvancer.canvas.getBounds();
      for(int i = 0; i < enemies.length; i++)
      {
         // Dead enemies take no more hits and are skipped here, so each enemy lowers enemiesLeft
         // only once.
         if(enemies[i].getLifeLeft() > 0)
         {
            enemies[i].checkDamage(hero.getBullets());
            // Checked right after this frame's hits, so the count drops in the same frame the
            // enemy's life reaches zero.
            if(enemies[i].getLifeLeft() <= 0)
            {
               enemiesLeft--;
               score.setEnemyScore(enemiesLeft);
            }
            enemies[i].reclaimBullets(screenSize);
         }
         // The hero is checked against every enemy's bullets, including dead enemies', so shots
         // already in flight still count.
         hero.checkDamage(enemies[i].getBullets());
      }
      hero.reclaimBullets(screenSize);
      // Set every frame; Score notifies observers only when the value changes.
      score.setShipScore(hero.getLifeLeft());
   }
   
   public Score getScore()
   {
      return score;
   }
   
   /** Repositions the hero, checks for collisions, and updates
    * the game time.
    */
   public void advanceFrame()
   {      
      repositionHero(); // handle mouse
      handleCollision(); // check for hits
      // Score passes this on to observers only when the whole-second part changes.
      score.setTime(FrameAdvancer.getTime());
   }

}
