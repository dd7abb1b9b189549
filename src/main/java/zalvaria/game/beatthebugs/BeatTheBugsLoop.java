package zalvaria.game.beatthebugs;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import zalvaria.FrameAdvancer;
import zalvaria.GameLoop;
import zalvaria.Sprite;
import zalvaria.game.fridayforum.TrackerBehavior;
import zalvaria.tracker.CircularPathTracker;
import zalvaria.util.RectangularGridIterator;
import zalvaria.util.TimedSpriteEnabler;

/**
 * The game loop for <code>BeatTheBugs</code> game.  This class manages hero and
 * enemy movements and firing.  Additionally, it monitors collisions and updates
 * the score appropriately.
 */
public class BeatTheBugsLoop extends GameLoop
{
    /**
     * The rectangle describing the window that enemies are confined to.
     * The main screen is at 0.0, 0.0, 1.0, 1.0.
     */
    private static final Rectangle2D.Double	ENEMY_BOX =
    new Rectangle2D.Double(0.1, 0.1, 0.8, 0.4);

    /**
     * The position of the hero's ship.  The center of the screen is
     * (0.5, 0.5).
     */
    private static final Point2D.Double		HERO_POSITION =
    new Point2D.Double(0.5, 0.8);

    /**
     * The size of the hero's ship is 15% of the screen width.
     */
    private static final double	HERO_SIZE = 0.15;

    /**
     * The hero starts with two lives.  A life is lost each time the hero
     * suffers damage until the ship explodes.
     */
    private static final int	HERO_LIFE = 2;

    /**
     * The sprite displayed as the hero is "jam_clear.gif".
     */
    private static final String	HERO_SHIP_IMAGE = "jam_clear.gif";

    /**
     * The sprite displayed as the hero's bullets are "head.gif".
     */
    private static final String	HERO_BULLET_IMAGE = "head.gif";

    /**
     * Stores the enemy ships.  As the player advances levels, more and
     * more enemy ships will be created.
     */
    private Ship		enemies[];

    /**
     * Stores the hero ship.
     */
    private Ship		hero;

    /**
     * Advances the player to the next level when all enemies of the
     * current level have been destroyed.
     */
    private LevelAdvancer	levelAdvancer;

    /**
     * Stores the columns and row dimensions of the enemy's arrangement.
     */
    private Dimension		enemyDimension;

    /**
     * Stores the number of enemy ships remaining.
     */
    private int			enemiesLeft;

    /**
     * Stores the shipScore and enemyScore of the game.  As observable, the object
     * can notifiy observes (such as the <code>ScorePanel</code>) whenever the data
     * is updated.
     */
    private Score		score;

    /**
     * Creates a new game.  The game is reset to its first level and a
     * <code>Score</code> object manages the scoring of the game.
     * @param size The size of the screen (non-scaled pixels).
     * @see #resetToBeginning
     */
    public
    BeatTheBugsLoop(Dimension size)
    {
        // super(size) creates the canvas that every later step reads its size from.
        super(size);
        // The score and level advancer must exist before resetToBeginning, which sets the score
        // and starts the splash screen.
        score = new Score();
        levelAdvancer = new LevelAdvancer(this);
        enemyDimension = new Dimension(1, 3);
        resetToBeginning();
        // The advancer observes only after the first reset. During that reset, setEnemyScore
        // notifies while shipScore is still 0, which would otherwise trigger game over.
        score.addObserver(levelAdvancer);
    }


    /**
     * Clears all moving sprites in the game.  This method is used as
     * part of the processs of resetting the game.
     * @see #makeSprites
     */
    private void
    cleanup() {
        // On the first reset there are no enemies yet.
        if (enemies != null) {
            for (int i=0; i<enemies.length; ++i) {
                // Turning autofire off sets each fireInterval to -1. Alarms already scheduled then
                // return without firing.
                enemies[i].setAutoFire(false);
            }
        }
        getCanvas().removeAllSprites();
        // The score's elapsed time restarts from zero.
        FrameAdvancer.resetTime();
    }


    /**
     * Resets the game to the initial level.  This method will reset
     * the game to an initial level of enemy ships in a 1-by-3 formation.
     * Each additional level grows the formation by one column and one row.
     */
    public void
    resetToBeginning()
    {
        // The loop is halted while sprites are rebuilt, and started again afterwards only if it
        // was running before.
        boolean wasRunning = FrameAdvancer.isRunning();
        if (wasRunning) {
            stop();
        }
        cleanup();
        
        // Width is columns and height is rows, giving 1 by 3 = 3 enemies.
        enemyDimension.width = 1;
        enemyDimension.height = 3;
        
        enemiesLeft = enemyDimension.width*enemyDimension.height;
        score.setEnemyScore(enemiesLeft);
        score.setShipScore(HERO_LIFE);
        score.setTime(FrameAdvancer.getTime());

        makeSprites();
        addSprites();
        // This must follow addSprites, because it covers only sprites already on the canvas,
        // bullets included.
        delayStart();
        // Resets the level count and both scheduling flags so a new game can advance and end
        // again.
        levelAdvancer.startGameSplash();
        if (wasRunning) {
            start();
        }
    }


    /**
     * Initial pause for hero and enemies during the Game Splash Screen
     */
    private void
    delayStart() 
    {
        Sprite [] sprites = getCanvas().getAllSprites();
        for (int i=0; i < sprites.length; i++) {
            TimedSpriteEnabler enable = new TimedSpriteEnabler(sprites[i]);
            enable.setEnableTime(5.0);
        }
    }


    /**
     * Advances the game to the next level.  The enemy formation grows by
     * one column and one row, the hero's life is multiplied by 1.5, and
     * the new set of enemies is created.
     */
    public void
    advanceLevel()
    {
        // Level 2 is 2 by 4 = 8 enemies, and level 3 is 3 by 5 = 15.
        enemyDimension.width++;
        enemyDimension.height++;
        
        enemiesLeft = enemyDimension.width*enemyDimension.height;
        // Life can become fractional: 2 becomes 3.0, and 1 becomes 1.5. Each hit still removes
        // exactly 1.
        hero.setLifeLeft(hero.getLifeLeft() * 1.5);
        
        score.setEnemyScore(enemiesLeft);
        score.setShipScore(hero.getLifeLeft());
        // The old formation stops firing and leaves the canvas before the new one is made.
        for (int i=0; i<enemies.length; ++i) {
            enemies[i].setAutoFire(false);
            enemies[i].getShip().kill();
            for (int j=0; j<enemies[i].getBullets().length; ++j)
                enemies[i].getBullets()[j].kill();
        }
        makeEnemies();
        addEnemies();
    }


    /**
     * Initializes the game's state.  This method constructs
     * the starting sprites for the game (the hero, enemies).
     * @see #addSprites
     */
    private void
    makeSprites()
    {
        makeHero();
        makeEnemies();
    }


    /**
     * Adds the sprites to the canvas.  This method should not be
     * invoked before <code>makeSprites()</code>.
     * @see #makeSprites
     */
    private void
    addSprites()
    {
        addEnemies();
        addHero();
    }
    
    
    /**
     * Adds the enemy sprites to the canvas.  This method should not be
     * invoked before <code>makeSprites()</code>.
     * @see #makeSprites
     */
    private void
    addEnemies()
    {
        for (int i=0; i<enemies.length; ++i) {
            FrameAdvancer.canvas.addSprite(enemies[i].getShip());
        
            Sprite[] sprites = enemies[i].getBullets();
            for (int j=0; j<sprites.length; ++j) {
                FrameAdvancer.canvas.addSprite(sprites[j]);
            }
        }
    }

    /**
     * Adds hero to the canvas.  This method should not be
     * invoked before <code>makeSprites()</code>.
     * @see #makeSprites
     */
    private void
    addHero()
    {
        FrameAdvancer.canvas.addSprite(hero.getShip());
        
        Sprite[] sprites = hero.getBullets();
        for (int i=0; i<sprites.length; ++i) {
            FrameAdvancer.canvas.addSprite(sprites[i]);
        }
    }


    /**
     * Returns an iterator over the enemy coordinates.  The positions form
     * a grid of the current enemy formation within the enemy box.
     */
    private Iterator
    getEnemyPositionIterator()
    {
        // The enemy box converted to pixels: on 500 by 500 this is x 50, y 50, width 400, height
        // 200.
        Dimension screenSize = getCanvas().getSize();
        Rectangle2D.Double bounds = 
        new Rectangle2D.Double(
        ENEMY_BOX.x*screenSize.width,
        ENEMY_BOX.y*screenSize.height,
        ENEMY_BOX.width*screenSize.width,
        ENEMY_BOX.height*screenSize.height);
        return new RectangularGridIterator(bounds, enemyDimension);
    }


    /**
     * Constructs the enemies for the current level.  This method uses the
     * enemy formation to determine the number and position of the enemies.
     */
    private void
    makeEnemies()
    {
        enemies = new Ship[enemyDimension.width*enemyDimension.height];
        // With rotation π, fire() shoots at π/2, giving velocity (0, 200), which is downward on
        // screen.
        double direction = Math.PI;
        Dimension screenSize = getCanvas().getSize();
        // Each bug fits its grid cell. At level 1 on 500 by 500 the size is min(400/1, 200/3),
        // about 66.7.
        double size = Math.min(
        ENEMY_BOX.width*screenSize.width/enemyDimension.width,
        ENEMY_BOX.height*screenSize.height/enemyDimension.height);
        Iterator iter = getEnemyPositionIterator();
        // The loop also stops if the iterator yields fewer points than the array holds.
        for (int i=0; i<enemies.length && iter.hasNext(); ++i) {
            enemies[i] = new Ship(
            (Point2D.Double) iter.next(), size, direction, "Java", "bug", 1);
            // setAutoFire schedules a first shot only while the ship sprite is enabled.
            enemies[i].setAutoFire(true);
            // making the bugs go in a circular path
            
            CircularPathTracker circle = new CircularPathTracker(Math.random()*Math.PI*2, 
               enemies[i].getShip().getLocation(), 0.2*screenSize.width, Math.PI);
            enemies[i].getShip().setTracker(circle);
                       
            TrackerBehavior behave = new TrackerBehavior();
            behave.setSprite(enemies[i].getShip());
            behave.start();
        }
    }


    /**
     * Constructs the hero (located at the bottom center of the screen).
     * The <code>Ship</code> constructor requires the location, size and
     * orientation.
     */
    private void
    makeHero()
    {
        // Rotation 0 makes bullets travel at -π/2, with velocity (0, -200), which is upward.
        double direction = 0.0;
        Dimension screenSize = getCanvas().getSize();
        // On 500 by 500 the size is 75 and the position is (250, 400).
        double size = HERO_SIZE*screenSize.getWidth();
        Point2D.Double position = new Point2D.Double(0, 0);
        position.x = HERO_POSITION.x*screenSize.getWidth();
        position.y = HERO_POSITION.y*screenSize.getHeight();
        hero = new Ship(position, size, direction);
        hero.setLifeLeft(HERO_LIFE);
    }


    /**
     * Moves the hero's ship on the x-axis to the mouse position and fires
     * a bullet when the mouse has been clicked.
     */
    public void
    repositionHero()
    {
        // Only x follows the mouse; y stays fixed. A null position leaves the ship where it is.
        Point mousePosition = mouse.getMousePosition();
        if (mousePosition != null) {
            Point2D.Double location = hero.getShip().getLocation();
            location.x = mousePosition.x;
            hero.getShip().setLocation(location);
        }

        // At most one shot per frame. fire() does nothing when all hero bullets are already in
        // flight.
        if (mouse.getClickPosition() != null) {
            hero.fire();
            System.out.println("Hero firing");
        }
    }



    /**
     * Checks for collisions between enemy and hero sprites.  The number of
     * remaining enemies is recalculated as is the life remaining
     * for the hero.
     */
    public void
    handleCollision()
    {
        // Bullets that fully leave these bounds are disabled for reuse.
        Rectangle screenSize = FrameAdvancer.canvas.getBounds();
        for (int i=0; i<enemies.length; ++i) {
            // Only live enemies are damage-checked, so enemiesLeft drops once per destroyed enemy.
            if (enemies[i].getLifeLeft() > 0) {
                enemies[i].checkDamage(hero.getBullets());
                if (enemies[i].getLifeLeft() <= 0) {
                    --enemiesLeft;
                    score.setEnemyScore(enemiesLeft);
                }
                enemies[i].reclaimBullets(screenSize);
            }
            hero.checkDamage(enemies[i].getBullets());
        }
        hero.reclaimBullets(screenSize);
        // Called every frame, but Score ignores unchanged values.
        score.setShipScore(hero.getLifeLeft());
    }


    /**
     * Returns the shipScore object for this game.  The object will
     * notify observers, such as <code>ScorePanel</code> objects, when
     * the score is changed.
     * @return The score object for this game.
     * @see ScorePanel
     */
    public Score
    getScore()
    {
        return score;
    }
    
    /**
     * Computes a new frame of the game by repositioning the hero's ship,
     * checking for collisions and updating the elapsed time.
     * @see zalvaria.FrameAdvancer
     */
    public void
    advanceFrame()
    {
        repositionHero();
        handleCollision();
        // Score notifies observers only when the whole-second part of the time changes.
        score.setTime(FrameAdvancer.getTime());
    }
}


// end of file
