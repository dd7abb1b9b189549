package zalvaria.sprite;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

import zalvaria.Sprite;

/**
 * Implements a sprite drawn from an image, caching loaded and scaled
 * images so they are not rebuilt for every sprite.
 */

public class ImageSprite extends Sprite {
  Image image;
  Image buffered;
  double bufferedScale;
  Dimension bufferSize;
  /**
   * Maps each filename to its loaded image; reverseMap holds the inverse so a scaled copy can be
   * keyed by filename.
   */
  static HashMap imageCache = new HashMap();
  static HashMap reverseMap = new HashMap();
  static HashMap resizedCache = new HashMap();
  
  private void initializeImage(String filename) {
    if (imageCache.containsKey(filename)) { 
      image = (Image) imageCache.get(filename);
    } else {
      ImageIcon icon = null;
      if (filename.startsWith("http://")) {
        try {
          icon = new ImageIcon(new URL(filename));
          // Polls the load status up to 100 times, 10 ms apart, giving a remote image about one
          // second before the warning below.
          for (int i = 0; i < 100 && icon.getImageLoadStatus() != 
               MediaTracker.COMPLETE; i++) Thread.sleep(10);
          if (icon.getImageLoadStatus() != MediaTracker.COMPLETE)
            System.err.println("Cannot load: " + filename); 
        } catch (MalformedURLException e) {
          e.printStackTrace();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      } else {
        icon = new ImageIcon(getClass().getResource("images/" +
          filename));
      }
      image = icon.getImage();
      imageCache.put(filename, image);
      reverseMap.put(image, filename);
    }
  }

  /**
   * Creates a new image sprite based on <i>imageFilename</i>. If
   * <i>imageFilename</i> begins with "http://", it is assumed to be
   * a URL, otherwise it is assumed to be a local file.
   */
  public ImageSprite(String imageFilename) {
    initializeImage(imageFilename);
    setShape(new Rectangle(0,0,1,1));
    normalize();
    bufferSize = new Dimension(image.getWidth(null), 
      image.getHeight(null));
    bufferedScale = 0;
  }

  private void updateBufferedImage() {
    if ((buffered == null) || (getScale() != bufferedScale)) {
      // The key joins the whole-number part of the scale with the filename: scale 40.0 and
      // "ship.png" give "40ship.png".
      String key = (int) getScale() + (String) reverseMap.get(image);
      if (resizedCache.containsKey(key)) {
        buffered = (Image) resizedCache.get(key);
      } else {
        // Since bufferSize holds the image's own size, width and height both work out to the scale
        // in pixels: a 64 by 32 image at scale 40 becomes 40 by 40.
        buffered = image.getScaledInstance((int) (image.getWidth(null) *
        getScale() / bufferSize.width), (int) (image.getHeight(null) *
        getScale() /bufferSize.height), Image.SCALE_FAST);
        resizedCache.put(key, buffered);
      }
      bufferedScale = getScale();
    } 
  }

  public void paint(Graphics2D g) {
    updateBufferedImage();
    Dimension size;
    size = new Dimension(buffered.getWidth(null), buffered.getHeight(null));
    Point2D.Double location = getLocation();
    // Rotates about the location, draws the image centered there, then undoes the rotation so
    // later painting on g is not turned.
    g.rotate(getRotation(), location.x, location.y);
    g.drawImage(buffered, (int) (location.x - size.width/2),
      (int) (location.y - size.height/2), null);
    g.rotate(-getRotation(), location.x, location.y);
  }
}
