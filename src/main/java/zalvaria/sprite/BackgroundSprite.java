package zalvaria.sprite;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import zalvaria.Sprite;

/**
 * Implements a pseudosprite that fills the board's background with a
 * repeating tile.
 */

public class BackgroundSprite extends Sprite {
  private Rectangle screenSize;
  private TexturePaint fillPattern;
  public int rate = 1;
  private int offset = 0;

  /**
   * Creates a new tiled background for the game board using the
   * Image <I>back</I>, covering the <I>screen</I>. <I>screen</I>
   * represents the boundaries of the playing board.
   * 
   * @param back The Image to make the background of.
   * @param screen The boundaries of the board.
   */
  public BackgroundSprite(Image back, Rectangle screen) {
    // Draw the Image as a tile.
    BufferedImage image = new BufferedImage(back.getWidth(null), 
      back.getHeight(null), BufferedImage.TYPE_INT_ARGB);
    // The image is copied into an ARGB BufferedImage because TexturePaint takes only a
    // BufferedImage.
    image.getGraphics().drawImage(back, 0, 0, null);
    // The anchor is at the origin and has the tile's own size, so the tile repeats unscaled from
    // the top-left corner.
    fillPattern = new TexturePaint(image, new Rectangle2D.Double(0, 0, 
      image.getWidth(null), image.getHeight(null)));
    // The whole of this rectangle is filled on every frame.
    screenSize = screen;
  }

  /**
   * Renders "itself" by covering the screen in the tile of its graphic.
   *
   * @param brush The Graphics2D brush from the AnimationCanvas, operating
   *              with the screen's graphics as its substrate.
   */
  public void paint(Graphics2D brush) {
    brush.setPaint(fillPattern);
    brush.fill(screenSize);
    brush.setPaint(null);
  }
}
