package zalvaria.game.fridayforum;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.Random;

import zalvaria.Alarm;
import zalvaria.FrameAdvancer;
import zalvaria.GameLoop;
import zalvaria.Sprite;
import zalvaria.sprite.ImageSprite;
import zalvaria.sprite.StringSprite;
import zalvaria.tracker.ProjectileTracker;

/** A ship is a controller for a sprite that is fired, tracked, rotated,
 * and damaged.
 */
public class Ship
   implements Alarm
{
   /**
    * Resolved against this class's package.
    */
   static private final URL EXPLODE_URL =  Ship.class.getResource("audio/thunder.wav");
   static private final URL FIRE_URL = Ship.class.getResource("audio/doorbell.wav");
   static private final URL DAMAGE_URL = Ship.class.getResource("audio/maleevilaugh.wav");
      
   private static final String SHIP = "rachael.gif";
   private static final String BULLET = "knot.gif";
   private static Random random = new Random();
   
   private AudioClip explodeSound; // when ship explodes
   private AudioClip fireSound; // when ship fires
   private AudioClip damageSound; // when ship is hit without dying

   private Sprite shipSprite;
   private Sprite[] bulletSprite;
   private int maxBullets = 5;
   private double bulletSpeed = 200.0;
   /**
    * Starts at 1 in initialize, so a single hit destroys a ship unless setLifeLeft raises it.
    */
   private double lifeLeft; // total amount of life left in the ship, counter may increase
   /**
    * A negative interval means auto-fire is off; alarm() checks it.
    */
   private double fireInterval = 15.0; // seconds between shots, autoFire has random variance
   
   /** Creates a ship from the default ship and bullet images.
    */
   public Ship()
   {
      // Every constructor calls initialize first, so life and sounds are set whatever else it
      // builds.
      initialize();
      shipSprite = new ImageSprite(SHIP);
      bulletSprite = new Sprite[maxBullets];
      for(int i = 0; i < bulletSprite.length; i++)
      {
         bulletSprite[i] = new ImageSprite(BULLET);
         bulletSprite[i].setEnabled(false);
      }
   }
   
   /** Creates a ship from the given ship and bullet images, placed at the
    * given location with the given size and orientation.
    */
   public Ship(String shipImageFile, String bulletImageFile,
               Point2D.Double location, double size, double orientation)
   {
      initialize();
      shipSprite = new ImageSprite(shipImageFile);
      shipSprite.setLocation(location);
      shipSprite.setScale(size);
      shipSprite.setRotation(orientation);
      bulletSprite = new Sprite[maxBullets];
      for(int i = 0; i < bulletSprite.length; i++)
      {
         bulletSprite[i] = new ImageSprite(bulletImageFile);
         bulletSprite[i].setEnabled(false);
         bulletSprite[i].setScale(size / 2.0);
      }
   }
   
   /** Creates a ship with the given main sprite and bullets.  If another
    * ship shares the same bullets, then damage will be inflicted twice.
    * This is not checked.
    */
   public Ship(Sprite sprite, Sprite[] bullets)
   {
      initialize();
      shipSprite = sprite;
      maxBullets = 1;
      bulletSprite = bullets;
      for(int i = 0; i < bulletSprite.length; i++)
         bulletSprite[i].setEnabled(false);
   }
   
   /** Creates a ship out of text strings.
    */
   public Ship(Point2D.Double location, double size, double orientation,
               String shipText, String bulletText, int numBullets)
   {
      initialize();
      maxBullets = numBullets;
      shipSprite = new StringSprite(shipText, true, Math.PI);
      bulletSprite = new Sprite[maxBullets];
      for(int i = 0; i < bulletSprite.length; i++)
      {
         bulletSprite[i] = new StringSprite(bulletText, true);
         bulletSprite[i].setScale(size / 2.0);
         bulletSprite[i].setEnabled(false);
      }
      shipSprite.setLocation(location);
      shipSprite.setScale(size);
      shipSprite.setRotation(orientation);
   }
   
   /** Uses an ImageSprite.
    * @param location the location of the ship
    * @param size size of the image
    * @param orientation ship's orientation
    */
   public Ship(Point2D.Double location, double size, double orientation)
   {
      // Default images from this(), then placed; bullets are half the ship's size, e.g. 37.5 for a
      // 75 ship.
      this();
      shipSprite.setLocation(location);
      shipSprite.setScale(size);
      shipSprite.setRotation(orientation);
      for(int i = 0; i < bulletSprite.length; i++)
      {
         bulletSprite[i].setScale(size/2.0);
         bulletSprite[i].setEnabled(false);
      }
   }
   
   private void initialize()
   {
      lifeLeft = 1;
      loadSounds();
   }
   
   /** Broken out from initialize for easier experimentation.
    */
   public void loadSounds()
   {
      fireSound = Applet.newAudioClip(FIRE_URL);
      explodeSound = Applet.newAudioClip(EXPLODE_URL);
      damageSound = Applet.newAudioClip(DAMAGE_URL);
   }

   /** Sets the total life left for this ship.
    */
   public void setLifeLeft(double life)
   {
      lifeLeft = life;
   }
   
   /** Starts or stops auto-firing at the current fire interval.
    */
   public void setAutoFire(boolean auto)
   {
      // nextGaussian has mean 0, so about half the draws are negative and are clamped to 0.001 s,
      // firing almost at once. With interval 15, a draw of 0.4 waits 6 s.
      if(auto && shipSprite.isEnabled())
      {
         double delay = random.nextGaussian() * fireInterval;
         delay = Math.max(delay, .001);
         FrameAdvancer.scheduleRelative(this, delay);
      }
      else
         fireInterval = -1;
   }
   
   /** Sets the time interval, in seconds, between shots.
    */
   public void setFireInterval(double interval)
   {
      fireInterval = interval;
   }
   
   /** Returns the time interval, in seconds, between shots.
    */
   public double getFireInterval()
   {
      return fireInterval;
   }
   
   
   /** Can be scheduled to regularly fire the ship, as long as the ship
    * is alive and auto-firing is on.
    */
   public void alarm()
   {
      // A ship at exactly zero life gets past this check, but fire() does nothing because
      // checkDamage disabled its sprite. Returning without rescheduling ends the firing chain.
      if(lifeLeft < 0 || fireInterval < 0) // dead or auto-firing turned off
         return;
      fire();
      double delay = random.nextGaussian() * fireInterval;
      delay = Math.max(delay, .001);
      // Each alarm schedules exactly one next alarm, keeping the chain going.
      FrameAdvancer.scheduleRelative(this, delay);
   }
   
   
   /** Fires the ship, if ammo is available, and the ship hasn't exploded.
    */
   public void fire()
   {
      // fire the first ready bullet
      for(int i = 0; i < bulletSprite.length; i++)
         if(!bulletSprite[i].isEnabled())
         {
            // If every bullet is still enabled, no shot is fired and nothing reports it.
            fire(bulletSprite[i]);
            return;
         }
   }
   
   private void fire(Sprite bullet)
   {
      if(!shipSprite.isEnabled()) // can't fire dead ships
         return;
      if(GameLoop.audible)
         fireSound.play();
      bullet.setEnabled(true);
      Point2D.Double bulletLocation = shipSprite.getLocation();
      // Shifts the start point by a fixed share of the ship's scale: for scale 75, about 11.3 left
      // and 17.8 up.
      bulletLocation.x -= shipSprite.getScale() * 35 / 232;
      bulletLocation.y -= shipSprite.getScale() * 55 / 232;
      bullet.setLocation(bulletLocation);
      
      double direction = shipSprite.getRotation();
      // Rotation 0 gives velocity (0, -200), up the screen; pi gives (0, +200), down.
      direction -= Math.PI / 2; // assume ship is facing up
      
      Point2D.Double velocity = new Point2D.Double(0, 0);
      velocity.x = bulletSpeed * Math.cos(direction);
      velocity.y = bulletSpeed * Math.sin(direction);
      
      ProjectileTracker tracker = new ProjectileTracker(bulletLocation, velocity);
      tracker.setAngularVelocity(2 * Math.PI);
      bullet.setTracker(tracker);         
   }
   
   /** Disables bullets that leave the given bounds.
    */
   public void reclaimBullets(Rectangle bounds)
   {
      // A bullet more than its scale beyond any edge is disabled and becomes free for fire(). With
      // bounds 0 to 500 and scale 37.5, y below -37.5 or above 537.5 reclaims it.
      for(int i = 0; i < bulletSprite.length; i++)
      {
         Point2D.Double location = bulletSprite[i].getLocation();
         double size = bulletSprite[i].getScale(); // assumes square shape
         if(location.x + size < bounds.x ||
            location.y + size < bounds.y ||
            location.x - size > bounds.x + bounds.width ||
            location.y - size > bounds.y + bounds.height)
         {
            bulletSprite[i].setEnabled(false);
         }
      }
   }
   
   public Sprite getShip()
   {
      return shipSprite;
   }
   
   public Sprite[] getBullets()
   {
      return bulletSprite;
   }

   /** Gets the total life left for this ship.
    */
   public double getLifeLeft()
   {
      return lifeLeft;
   }

   /** Checks if the ship has been hit by the bullet. A hit disables the
    * bullet and costs the ship one unit of life.
    */
   public void checkDamage(Sprite bullet)
   {
      // Both must be enabled, so reclaimed bullets and destroyed ships take no part; the bullet is
      // disabled on a hit so it counts once.
      if(bullet.isEnabled() && shipSprite.isEnabled() &&
         bullet.intersects(shipSprite))
      {
         bullet.setEnabled(false);
         // Each hit costs one unit: life 2 ends on the second hit, life 4.5 on the fifth, leaving
         // -0.5.
         lifeLeft--;
         if(lifeLeft > 0)
         {
            if(GameLoop.audible)
               damageSound.play();
         }
         else
         {
            shipSprite.setEnabled(false);
            if(GameLoop.audible)
               explodeSound.play();
         }
      }
   }
   
   /** Checks for damage by any bullets in the collection. A ship's own
    * bullets never damage it.
    */
   public void checkDamage(Sprite[] bullets)
   {
      // Compares array identity: only the ship's own array is skipped.
      if(bullets == bulletSprite)
         return;
      for(int i = 0; i < bullets.length; i++)
         checkDamage(bullets[i]);
   }
   
}
