package com.borland.primetime.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;

import javax.swing.GrayFilter;

/**
 * Loads images from class resources. A missing resource gives a blank 16 x 16 image, so missing
 * art never stops the program.
 */
public class Images {
  private static final HashMap cache = new HashMap();
  /**
   * MediaTracker needs a component to report to; this one is never shown.
   */
  private static final Component observer = new Component() {};
  private static final MediaTracker tracker = new MediaTracker(observer);

  private Images() {
  }

  /**
   * The image in resource name (relative to cls, as Class.getResource takes it), fully loaded.
   * Each image is loaded once.
   */
  public static Image getImage(Class cls, String name) {
    return getImage(cls.getResource(name));
  }

  /**
   * The image at url, fully loaded; a blank 16 x 16 image for a null url. Each image is loaded
   * once.
   */
  public static Image getImage(URL url) {
    if (url == null)
      return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    // Loading happens inside the lock, so an image is never loaded twice, but one slow load holds
    // up every other caller.
    synchronized (cache) {
      // Keyed by the url's text, since URL.equals may resolve host names.
      Image image = (Image) cache.get(url.toString());
      if (image == null) {
        image = Toolkit.getDefaultToolkit().createImage(url);
        waitForImage(image);
        cache.put(url.toString(), image);
      }
      return image;
    }
  }

  /**
   * A grayed copy of the image, for disabled controls.
   */
  public static Image getDisabledImage(Image image) {
    Image disabled = GrayFilter.createDisabledImage(image);
    waitForImage(disabled);
    return disabled;
  }

  /**
   * Waits until the image is loaded (or failed to load).
   */
  public static void waitForImage(Image image) {
    // A BufferedImage is already in memory, so there is nothing to wait for.
    if (image == null || image instanceof BufferedImage)
      return;
    synchronized (tracker) {
      // Every image uses id 0; the tracker lock keeps only one in the tracker at a time.
      tracker.addImage(image, 0);
      try {
        tracker.waitForID(0);
      }
      catch (InterruptedException x) {
      }
      // Removed so the tracker keeps no reference to loaded images.
      tracker.removeImage(image, 0);
    }
  }
}
