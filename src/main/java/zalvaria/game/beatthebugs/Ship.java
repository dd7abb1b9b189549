package zalvaria.game.beatthebugs;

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

/**
 * A gun ship.  The ship can fire itself at other ships and it can be damaged
 * by other ship's bullets.
 *
 * @see ImageSprite
 * @see StringSprite
 */
public class
Ship implements Alarm
{
	/** The sound made when the ship explodes. */
	private static final URL EXPLODE_URL =
	Ship.class.getResource("audio/thunder.wav");
	
	/** The sound made when the ship fires. */
	private static final URL FIRE_URL =
	Ship.class.getResource("audio/doorbell.wav");

	/** The sound made when the ship is damaged. */
	private static final URL DAMAGE_URL =
	Ship.class.getResource("audio/maleevilaugh.wav");
	
	/** The ship sprite. */
	private static final String	SHIP = "jam_clear.gif";
	
	/** The bullet sprite. */
	private static final String	BULLET = "head.gif";
	
	/** Used to generate a randomly varied firing delay interval. */
	private static Random	random = new Random();
	
	/** The sound played when the ship explodes. */
	private AudioClip	explodeSound;
	
	/** The sound played when the ship fires a bullet. */
	private AudioClip	fireSound;
	
	/** The sound played when the ship is damaged (but survives). */
	private AudioClip	damageSound;
	
	/** The ship sprite. */
	private Sprite		shipSprite;
	
	/** The bullet sprites. */
	private Sprite		bulletSprite[];
	
	/** The maximum number of bullets that can be on-screen at one time. */
	private int		maxBullets = 5;
	
	/** The linear bullet speed.  The value does not change over time. */
	private double		bulletSpeed = 200;
	
	/** The damage the ship can withstand. */
	private double		lifeLeft;
	
	/**
	 * The firing interval.  When a new shot is fired, the delay to the
	 * next firing is a randomly generated Gaussian value scaled by this
	 * value.
	 */
	private double		fireInterval = 15;
	
	/**
	 * Creates a new ship.  By default, the ship will be the "jam_clear.gif"
	 * image and will fire "head.gif" images.
	 */
	public
	Ship()
	{
		// initialize sets life and sounds before any sprite exists.
		initialize();
		shipSprite = new ImageSprite(SHIP);
		bulletSprite = new Sprite[maxBullets];
		for (int i=0; i<bulletSprite.length; ++i) {
			bulletSprite[i] = new ImageSprite(BULLET);
			bulletSprite[i].setEnabled(false);
		}
	}
	
	
	/**
	 * Creates a new <code>Ship</code> from the given sprite and set of
	 * firing bullets.
	 * @param sprite The ship sprite.
	 * @param bullets The bullets fired by the ship.
	 */
	public
	Ship(Sprite sprite, Sprite bullets[])
	{
		initialize();
		shipSprite = sprite;
		// fire and reclaimBullets loop over the array length, not maxBullets.
		maxBullets = 1;
		bulletSprite = bullets;
		for (int i=0; i<bulletSprite.length; ++i) {
			bulletSprite[i].setEnabled(false);
		}
	}
	
	/* Creates a new ship.
	 * @param location The ships initial position.
	 * @param size Size of the ship.
	 * @param orientation The initial rotation of the ship (zero points to the right).
	 * @param shipText The text displayed for the ship.
	 * @param bulletText The text displayed for bullets when fired.
	 * @param numBullets The maximum number of bullets at a given time.
	 */
	public
	Ship(Point2D.Double location, double size, double orientation, String shipText, String bulletText, int numBullets)
	{
		initialize();
		maxBullets = numBullets;
		shipSprite = new StringSprite(shipText, true, Math.PI);
		bulletSprite = new Sprite[maxBullets];
		for (int i=0; i<bulletSprite.length; ++i) {
			bulletSprite[i] = new StringSprite(bulletText, true);
			// Bullets are half the ship's size.
			bulletSprite[i].setScale(size/2);
			bulletSprite[i].setEnabled(false);
		}
		shipSprite.setLocation(location);
		shipSprite.setScale(size);
		shipSprite.setRotation(orientation);
	}
	
	
	/**
	 * Creates a new ship.  By default, the ship will be the "jam_clear.gif"
	 * image and will fire "head.gif" images.  The ship is not placed on the
	 * game screen.  To add it, get the ship sprite and manually add it to
	 * the canvas.
	 * @param location The ships initial position.
	 * @param size Size of the ship.
	 * @param orientation The initial rotation of the ship (zero points to the right).
	 */
	public
	Ship(Point2D.Double location, double size, double orientation)
	{
		// this() builds image sprites with five bullets; they are then placed and scaled here.
		this();
		shipSprite.setLocation(location);
		shipSprite.setScale(size);
		shipSprite.setRotation(orientation);
		for (int i=0; i<bulletSprite.length; ++i) {
			bulletSprite[i].setScale(size/2);
			bulletSprite[i].setEnabled(false);
		}
	}


	/**
	 * Initializes the ship state.  The ship will start with a life
	 * of 1.0.
	 */
	private void
	initialize()
	{
		// Every ship starts at 1. The hero is raised to its own life after construction.
		lifeLeft = 1;
		loadSounds();
	}


	/**
	 * Creates the sounds made by the ship when it fires, when it is
	 * damaged and when it explodes.
	 */
	public void
	loadSounds()
	{
		fireSound = Applet.newAudioClip(FIRE_URL);
		explodeSound = Applet.newAudioClip(EXPLODE_URL);
		damageSound = Applet.newAudioClip(DAMAGE_URL);
	}


	/**
	 * Sets the life of this ship.  The default ship starts will life 1.0.
	 * The ship will explode if reduced 0.0.
	 * @param life The remaining life fo the ship.
	 */
	public void
	setLifeLeft(double life)
	{
		lifeLeft = life;
	}

	
	/**
	 * Toggles autofiring behavior.  If automatic firing is turned on and
	 * the ship is enabled, the firing interval is used to randomly select
	 * how long to wait to fire.  The waiting interval is a Gaussian value
	 * scaled by the firing interval.  Otherwise the firing interval is set
	 * to -1, which stops further autofiring.
	 * @param auto If true, ship will autofire.
	 * @see #setFireInterval
	 * @see #alarm
	 */
	public void
	setAutoFire(boolean auto)
	{
		// nextGaussian is negative about half the time. For example -0.4 × 15 = -6 is clamped to
		// 0.001, while 1.2 × 15 gives 18.
		if (auto && shipSprite.isEnabled()) {
			double delay = random.nextGaussian()*fireInterval;
			delay = Math.max(delay, 0.001);
			FrameAdvancer.scheduleRelative(this, delay);
		} else {
			// To resume after this, call setFireInterval with a non-negative value first.
			// Otherwise alarm returns without firing.
			fireInterval = -1;
		}
	}
	
	
	/**
	 * Sets the interval between firings.  When a new shot is fired,
	 * the delay to the next firing is a randomly generated Gaussian
	 * value scaled by this value.  Changing the
	 * interval does not change any existing firing schedule.
	 * @param interval The firing interval.
	 */
	public void
	setFireInterval(double interval)
	{
		fireInterval = interval;
	}
	
	
	/**
	 * Returns the interval between firings.  When a new shot is fired,
	 * the delay to the next firing is a randomly generated Gaussian
	 * value scaled by this value.
	 * @return The firing interval.
	 */
	public double
	getFireInterval()
	{
		return fireInterval;
	}
	
	
	/**
	 * Fires the ship bullet.  This method is provided to satisfy the
	 * the <code>Alarm</code> interface.  It calls <code>fire()</code>
	 * and then reschedules another firing based on the autofire firing
	 * interval and a Gaussian distribution.
	 * @see #setFireInterval
	 * @see #fire()
	 */
	public void
	alarm()
	{
		// A ship at exactly zero life passes here. fire(Sprite) then does nothing, because
		// checkDamage has disabled its sprite.
		if (lifeLeft < 0) return;
		if (fireInterval < 0) return;
		fire();
		double delay = random.nextGaussian()*fireInterval;
		delay = Math.max(delay, 0.001);
		FrameAdvancer.scheduleRelative(this, delay);
	}

	
	/**
	 * Fires the ships's next bullet.  If the maximum number of bullets
	 * are on-screen, the method will quietly fail.
	 * @see #fire(Sprite)
	 */
	public void
	fire()
	{
		// An enabled bullet is in flight. The first disabled one is reused.
		for (int i=0; i<bulletSprite.length; ++i) {
			if (!bulletSprite[i].isEnabled()) {
				fire(bulletSprite[i]);
				return;
			}
		}
	}
	
	
	/**
	 * Fires the ship's bullet.  The bullet originates from the top
	 * of the ship and travels in the pointing direction of the
	 * ship.  If the ship is disabled, this method will not act.
	 * @param bullet The fired bullet.
	 */
	private void
	fire(Sprite bullet)
	{
		if (!shipSprite.isEnabled()) {
			return;
		}

		if (GameLoop.audible) {
			fireSound.play();
		}
		bullet.setEnabled(true);
		Point2D.Double bulletLocation = shipSprite.getLocation();
		// For a scale of 75 the bullet starts about 11.3 pixels left and 17.8 pixels above the
		// ship's location.
		bulletLocation.x -= shipSprite.getScale()*35/232;
		bulletLocation.y -= shipSprite.getScale()*55/232;
		bullet.setLocation(bulletLocation);
		double direction = shipSprite.getRotation();
		// Subtracting π/2 turns rotation 0 into straight up on screen: cos is 0 and sin is -1,
		// giving velocity (0, -200).
		direction -= Math.PI/2;
		Point2D.Double velocity = new Point2D.Double(0.0, 0.0);
		velocity.x = bulletSpeed*Math.cos(direction);
		velocity.y = bulletSpeed*Math.sin(direction);
		ProjectileTracker tracker =
		new ProjectileTracker(bulletLocation, velocity);
		tracker.setAngularVelocity(2*Math.PI);
		bullet.setTracker(tracker);
	}
	
	
	/**
	 * Frees bullets that have flow off the screen.  When an enabled bullet
	 * leaves the bounding box, it is disabled.
	 * @param bounds The bounding box of the screen.
	 */
	public void
	reclaimBullets(Rectangle bounds)
	{
		for (int i=0; i<bulletSprite.length; ++i) {
			Point2D.Double location = bulletSprite[i].getLocation();
			double size = bulletSprite[i].getScale();
			// A bullet is reclaimed only when its whole extent is outside. For bounds 0 to 500 and
			// size 37.5, x must be below -37.5 or above 537.5.
			if (location.x + size < bounds.x ||
			location.y + size < bounds.y ||
			location.x - size > bounds.x + bounds.width ||
			location.y - size > bounds.y + bounds.height) {
				bulletSprite[i].setEnabled(false);
			}
		}
	}

	
	/**
	 * Returns the sprite for the ship.
	 * @return The ship sprite.
	 */
	public Sprite
	getShip()
	{
		return shipSprite;
	}
	
	
	/**
	 * Returns the sprites for the bullets fired by the ship.
	 * @return The bullet sprites.
	 */
	public Sprite[]
	getBullets()
	{
		return bulletSprite;
	}
	
	
	/**
	 * Returns the amount of damage the ship can withstand.
	 * @return The amount of damage the ship can withstand.
	 */
	public double
	getLifeLeft()
	{
		return lifeLeft;
	}
	
	
	/**
	 * Checks whether the given bullet hits this ship.  A hit disables the
	 * bullet and costs one life; the ship is disabled when no life is left.
	 * @param bullet The other bullet.
	 */
	public void
	checkDamage(Sprite bullet)
	{
		// A hit needs both sprites enabled, so a spent bullet or a destroyed ship is ignored. Each
		// bullet scores at most one hit.
		if (bullet.isEnabled() && shipSprite.isEnabled()  &&
		    bullet.intersects(shipSprite)) {
			bullet.setEnabled(false);
			// One life per hit. At 1.5, one hit leaves 0.5 and the ship survives; the next hit
			// leaves -0.5 and destroys it.
			--lifeLeft;
			if (lifeLeft > 0) {			
				if (GameLoop.audible) damageSound.play();
			} else {			
				shipSprite.setEnabled(false);
				if (GameLoop.audible) explodeSound.play();
			}								
		}
	}


	/**
	 * Checks for collisions of other ships' bullets against this ship.
	 * The ship's own bullets are ignored.
	 * @param bullets The other bullets.
	 */
	public void
	checkDamage(Sprite bullets[])
	{
		// Compared by reference, so only this ship's own array is skipped.
		if (bullets == bulletSprite) return;
		for (int i=0; i<bullets.length; ++i) {
			checkDamage(bullets[i]);
		}
	}
}


// end of file
