/*
 * Checks what sprites paint. draw puts a lone sprite on a new 120 by 120 canvas and paints it into
 * an RGB image, and the tests count pixels of a colour with GameDriver's pixels. Colours are read
 * with the alpha byte masked off, because getRGB returns it set.
 */
package zalvaria.sprite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zalvaria.GameDriver.pixels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

import zalvaria.AnimationCanvas;
import zalvaria.Sprite;

/**
 * What each sprite draws on the canvas.
 */
class SpritesTest {
  static final int RED = 0xff0000, WHITE = 0xffffff;

  static BufferedImage draw(Sprite sprite) {
    AnimationCanvas canvas = new AnimationCanvas(new Dimension(120, 120));
    canvas.addSprite(sprite);
    BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
    canvas.paint(image.createGraphics());
    return image;
  }

  /**
   * y is fixed at 60, the middle of the canvas, so tests choose only x.
   */
  static void place(Sprite sprite, double x) {
    sprite.setLocation(new Point2D.Double(x, 60));
  }

  @Test
  void eachShapeSpriteDrawsItsPlacedOutlineInItsColourUnlessDisabled() {
    Sprite[] all = { new BallSprite(), new BulletSprite(), new CAGSprite(), new ShipSprite(),
      new SquareSprite(), new StringSprite("Zal"), new MultiLineStringSprite(), new WallSprite(0.4) };
    for (Sprite sprite : all) {
      String name = sprite.getClass().getSimpleName();
      // Every sprite gets the same placement, size, turn and colour, so the checks below differ
      // only by class.
      sprite.setEnabled(true);
      place(sprite, 50);
      sprite.setScale(60);
      sprite.setRotation(0.3);
      sprite.setColor(Color.red);
      Rectangle box = sprite.getShape().getBounds();
      // Grown by one pixel to take in edge pixels just outside the shape's bounds.
      box.grow(1, 1);
      BufferedImage image = draw(sprite);
      int inside = 0;
      for (int x = 0; x < 120; x++)
        for (int y = 0; y < 120; y++)
          if ((image.getRGB(x, y) & WHITE) == RED && box.contains(x, y))
            inside++;
      // More than 100 red pixels lie inside the box, and none lie outside it, since the count
      // inside equals the total.
      assertTrue(inside > 100, name);
      assertEquals(inside, pixels(image, RED), name);
      sprite.setEnabled(false);
      // Once disabled, the same sprite paints no red at all.
      assertEquals(0, pixels(draw(sprite), RED), name);
    }
  }

  @Test
  void multiLineStringSpriteHoldsTwoLinesOfText() {
    Area outline = new Area(new MultiLineStringSprite().getShape());
    Rectangle2D box = outline.getBounds2D();
    // count the runs of rows, top to bottom, that the outline covers
    int lines = 0, gap = 0;
    boolean inLine = false;
    // The outline's bounds are cut into 100 horizontal strips. Each run of strips the outline
    // touches is one line of text, and each strip it misses adds to the gap.
    for (int row = 0; row < 100; row++) {
      double y = box.getY() + box.getHeight() * row / 100;
      boolean covered = outline.intersects(box.getX(), y, box.getWidth(), box.getHeight() / 100);
      if (covered && !inLine)
        lines++;
      if (!covered)
        gap++;
      inLine = covered;
    }
    assertEquals(2, lines);
    // a line's spacing, not a wide gap between the lines
    assertTrue(gap < 20, gap + " of 100 rows empty");
  }

  @Test
  void imageAndBackgroundSpritesDrawTheirPictures() throws Exception {
    ImageSprite image = new ImageSprite("jam_clear.gif");
    place(image, 60);
    image.setScale(40);
    BufferedImage drawn = draw(image);
    // the scaled picture and its size are made in the background, ready for a later frame
    for (int frame = 0; frame < 100 && (drawn.getRGB(40, 40) & WHITE) != 0x2060d0; frame++) {
      Thread.sleep(20);
      drawn = draw(image);
    }
    // Placed at 60 with scale 40, the picture covers x and y from 40 through 79, so (40, 40) is
    // its top-left pixel and exactly 1600 pixels have its colour.
    assertEquals(0x2060d0, drawn.getRGB(40, 40) & WHITE);
    assertEquals(40 * 40, pixels(drawn, 0x2060d0));
    // The background tiles its picture over the whole 120 by 120 rectangle, so every pixel takes
    // the tile's colour.
    BackgroundSprite tiles = new BackgroundSprite(new ImageIcon(
      ImageSprite.class.getResource("images/head.gif")).getImage(), new Rectangle(0, 0, 120, 120));
    assertEquals(120 * 120, pixels(draw(tiles), 0xf08020));
  }

  @Test
  void aMovingBlurSpriteLeavesAFadingTrailAndAStillOneNone() {
    BallSprite moving = new BallSprite();
    BallSprite still = new BallSprite();
    BufferedImage movingImage = null, stillImage = null;
    // Each step draws on a new canvas, so the moving ball's trail must be kept by the sprite
    // itself. It moves 12 a step, to x 20, 32, 44 and 56.
    for (int step = 0; step < 4; step++) {
      for (BallSprite ball : new BallSprite[] { moving, still }) {
        ball.setScale(20);
        ball.setColor(Color.red);
      }
      place(moving, 20 + 12 * step);
      place(still, 60);
      movingImage = draw(moving);
      stillImage = draw(still);
    }
    // Pixels that are neither red nor white belong to the faded trail.
    int faded = 120 * 120 - pixels(movingImage, RED) - pixels(movingImage, WHITE);
    assertTrue(faded > 100);
    // the oldest outline, at x 20, is the faintest
    assertEquals(0xffbfbf, movingImage.getRGB(12, 60) & WHITE);
    // The still ball leaves no trail: every pixel is either red or white.
    assertEquals(120 * 120, pixels(stillImage, RED) + pixels(stillImage, WHITE));
  }
}
