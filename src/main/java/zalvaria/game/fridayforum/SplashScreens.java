package zalvaria.game.fridayforum;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.net.URL;

import zalvaria.AnimationCanvas;
import zalvaria.GameLoop;
import zalvaria.Sprite;
import zalvaria.sprite.StringSprite;
import zalvaria.tracker.SpinOutTracker;
import zalvaria.util.TimedSpriteEnabler;
import zalvaria.util.TimedSpriteKiller;

/**
 * Builds splash screens of spinning text, with sounds, for the game.
 */

public class SplashScreens {
  private final static URL START_GAME_URL = 
    SplashScreens.class.getResource("audio/destruction.wav");
  private final static URL GAME_OVER_URL = 
    SplashScreens.class.getResource("audio/buzzer.wav");
  private final static URL NEXT_LEVEL_URL = 
    SplashScreens.class.getResource("audio/galaxyquest.wav");
  /**
   * The clips are static, so all instances share them and each new instance reloads all three.
   */
  private static AudioClip startSound;
  private static AudioClip overSound;
  private static AudioClip nextSound;
  private AnimationCanvas canvas;
  private double spinDuration;
  private double freezeTime;
  private int rotations;
  private Color color;

  /**
   * Creates a new splash screen builder for the canvas and loads the
   * sounds played with the splash screens.
   *
   * @param canvas The canvas to add splash screen components.
   */
  public SplashScreens(AnimationCanvas canvas) {
    this.canvas = canvas;
    initializeSound();
    setToDefault();
  }

  private void initializeSound() {
    // Get the sounds from URLs.
    startSound = Applet.newAudioClip(START_GAME_URL);
    overSound = Applet.newAudioClip(GAME_OVER_URL);
    nextSound = Applet.newAudioClip(NEXT_LEVEL_URL);
  }

  /**
   * Positions and sizes are fractions of the canvas. x and y scale its width and height, and
   * maxSize scales its width. On an 800 x 600 canvas, x = .5 and y = .15 place the text at (400,
   * 90).
   */
  private void spinText(String text, double x, double y, double maxSize,
      double enableTime) {
    Dimension size = canvas.getSize();
    Sprite toSpin = new StringSprite(text, true);
    toSpin.setLocation(new Point2D.Double(size.width * x, size.height * y));
    SpinOutTracker spinOut;
    spinOut = new SpinOutTracker(spinDuration, rotations, 
      maxSize * size.width, toSpin.getLocation());
    toSpin.setTracker(spinOut);
    toSpin.setColor(color);
    TimedSpriteEnabler enabler = new TimedSpriteEnabler(toSpin);
    enabler.setEnableTime(enableTime);
    // A non-positive freeze time keeps the text on screen.
    if (freezeTime > 0) {
      TimedSpriteKiller killer = new TimedSpriteKiller(toSpin);
      // The text is removed after its delay, its spin and its freeze. With the defaults and a 0.5
      // delay, that is 0.5 + 1.5 + 3.0 = 5.0.
      killer.setKillTime(enableTime + spinDuration + freezeTime);
    }
    canvas.addSprite(toSpin);
  }

  private void setToDefault() {
    spinDuration = 1.5;
    freezeTime = 3.0;
    rotations = 3;
    color = Color.black;
  }

  private void spinText(String text, double x, double y, double maxSize) {
    spinText(text, x, y, maxSize, 0.0);
  }

  /**
   * Updates the canvas with a splash screen for the start of the game.
   */
  public void start() {
    if (GameLoop.audible) startSound.play();
    // The defaults are reset first so that gameOver's negative freeze time does not carry over
    // into this screen.
    setToDefault();
    color = Color.red;
    spinText("Prepare", .5, .15, 0.75);
    // Each later word gets a longer enable delay, so the words appear one after another.
    spinText("to", .5, .55, 0.15, .25);
    spinText("Visualize!", .5, .85, 0.95 , .5);
  }

  /**
   * Updates the canvas with a splash screen for entering level
   * <I>n</I>.
   */
  public void nextLevel(int n) {
    if (GameLoop.audible) nextSound.play();
    setToDefault();
    color = Color.blue;
    spinText("Forum", .5, .25, 0.75);
    spinText(n + "", .5, .65, 0.50, 0.5);
  }

  /** 
   * Updates the canvas with a splash screen for the end of the
   * game. The text stays on screen.
   */
  public void gameOver() {
    if (GameLoop.audible) overSound.play();
    setToDefault();
    // This skips the killer, so both lines stay.
    freezeTime = -1.0;
    color = Color.red;
    spinText("Back to the", .5, .25, 0.75);
    spinText("Drawing Board!", .5, .75, 0.95, 0.5);
  }
}
