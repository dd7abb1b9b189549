package zalvaria.game.fridayforum;

import zalvaria.Alarm;
import zalvaria.FrameAdvancer;
import zalvaria.Sprite;
import zalvaria.Tracker;
import zalvaria.tracker.SpinOutTracker;

/**
 * Periodically swaps a sprite's tracker to spin it out, then back in,
 * before restoring its original tracker.
 */

public class TrackerBehavior implements Alarm {
  /**
   * alarm() picks the next phase by checking which of these exact objects the sprite holds, so
   * they must be the same instances that were set on it.
   */
  private Tracker spinOut;
  private Tracker spinIn;
  private Tracker original;
  private double duration = 1.0;
  private int revolutions = 2;
  private double maxSize = 3;
  private double interval = 10.0;
  private Sprite sprite;

  /**
   * Sets the sprite to control.
   *
   * @param sprite The sprite to control.
   */
  public void setSprite(Sprite sprite) {
    this.sprite = sprite;
  }

  /**
   * Starts the controller.
   */
  public void start() {
    if (sprite == null) {
      System.err.println("Must set sprite in TrackerBehavior.");
      return;
    }
    // Captured once here; stop() puts it back.
    original = sprite.getTracker();
    FrameAdvancer.scheduleRelative(this, interval);
  }

  /**
   * Stops the controller and restores the original tracker.
   */
  public void stop() {
    sprite.setTracker(original);
    FrameAdvancer.cancelAlarm(this);
  }

  /**
   * Advances the cycle of special effects for the sprite.
   */
  public void alarm() {
    if (sprite.getTracker() == spinOut) {
      // Spin-in passes the reciprocal of maxSize, which is 1/3 with the default of 3.
      spinIn = new SpinOutTracker(duration, revolutions, 1.0 / maxSize,  
                                  sprite.getLocation());
      sprite.setTracker(spinIn);
      FrameAdvancer.scheduleRelative(this, duration);
    } else if (sprite.getTracker() == spinIn) {
      sprite.setTracker(original);
      FrameAdvancer.scheduleRelative(this, interval);
    } else {
      // Any other tracker, including one set from outside, starts a new cycle.
      spinOut = new SpinOutTracker(duration, revolutions, maxSize,  
                                   sprite.getLocation());
      sprite.setTracker(spinOut);
      FrameAdvancer.scheduleRelative(this, duration);
    }
  }
}
