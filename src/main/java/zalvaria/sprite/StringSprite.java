/*
 * Turns text into the glyph outline of the default font and uses it as the sprite's shape, either
 * scaled as a whole or stretched to a unit square centered on the origin.
 */
package zalvaria.sprite;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import zalvaria.BlurSprite;

/**
 * Creates a sprite shaped like the outline of a text string.
 */

public class StringSprite extends BlurSprite {
  boolean keepAspect;

  public StringSprite(String word) {
    this(word, false);
    keepAspect = false;
  }

  public StringSprite(String word, boolean keepAspect) {
    setText(word, keepAspect);
  }

  public StringSprite(String word, boolean keepAspect, double rotateFactor) {
    this(word, keepAspect);
    rotate(rotateFactor);
    rotation = 0.0;
  }

  /**
   * Replaces the text in the sprite.
   */
  public void setText(String word, boolean keepAspect) {
    this.keepAspect = keepAspect;
    Font font = new Font(null);  
    GlyphVector glyph;  
    glyph = font.createGlyphVector(new 
        FontRenderContext(null, false, true), word);  
    GeneralPath s = new GeneralPath(glyph.getOutline());  
    Rectangle2D bounds = s.getBounds2D();   
    if (keepAspect) {
      setShape(s);
      normalize();
    } else {
      // Normalize.
      s.transform(AffineTransform.getScaleInstance(1.0 / 
        bounds.getWidth(), 1.0 / bounds.getHeight()));
      // The bounds are read again after stretching so the shift below uses the 1 by 1 box; it
      // moves them to run from -0.5 to 0.5, so bounds starting at x 0.1 move by -0.6.
      bounds = s.getBounds2D();
      // Now center.
      s.transform(AffineTransform.getTranslateInstance(-bounds.getWidth()
        / 2.0 - bounds.getX(), -bounds.getHeight() / 2.0 - bounds.getY()));
      setShape(s);
    }
  }

  /**
   * Replaces the text in the sprite.
   */
  public void setText(String word) {
    // Reuses whichever aspect mode the last two-argument call chose.
    setText(word, this.keepAspect);
  }
}
