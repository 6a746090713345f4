package com.borland.primetime.util;

import java.awt.Image;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons from class resources and from image strips.
 */
public class Icons {
  private Icons() {
  }

  /**
   * Cuts icons out of one image holding a grid of equally sized cells: a strip of 16 x 16 icons
   * gives icon n at x = 16 * n. Icons are made once and shared.
   */
  public static class IconFactory {
    private final Image image;
    private final int width;
    private final int height;
    private final HashMap icons = new HashMap();

    public IconFactory(Image image, int width, int height) {
      this.image = image;
      this.width = width;
      this.height = height;
    }

    /**
     * The icon in cell index of the first row.
     */
    public Icon getIcon(int index) {
      return getIcon(index, 0);
    }

    /**
     * The icon in the given column and row.
     */
    public synchronized Icon getIcon(int column, int row) {
      // One key per cell; keys stay distinct only while column is below 10000 and both numbers are
      // non-negative.
      Integer key = new Integer(row * 10000 + column);
      Icon icon = (Icon) icons.get(key);
      // Synchronized, so two threads never make two icons for one cell.
      if (icon == null) {
        // Cell column 2, row 1 of 16 x 16 icons starts at x = 32, y = 16.
        icon = new DisabledImageIcon(image, column * width, row * height, width, height);
        icons.put(key, icon);
      }
      return icon;
    }

    public Image getImage() {
      return image;
    }
  }

  /**
   * The icon in resource name (relative to cls); a blank 16 x 16 icon if it is missing.
   */
  public static ImageIcon getIcon(Class cls, String name) {
    // Images.getImage gives a blank image for a missing resource, so this never wraps null.
    return new ImageIcon(Images.getImage(cls, name));
  }

  /**
   * An icon showing the image.
   */
  public static ImageIcon getIcon(Image image) {
    return new ImageIcon(image);
  }

  /**
   * A factory for square icons of size x size cells.
   */
  public static IconFactory getIconFactory(Image image, int size) {
    return new IconFactory(image, size, size);
  }

  public static IconFactory getIconFactory(Image image, int width, int height) {
    return new IconFactory(image, width, height);
  }

  /**
   * A grayed form of the icon; icons that are not made from images are returned as they are.
   */
  public static Icon getDisabledIcon(Icon icon) {
    if (icon instanceof DisabledImageIcon)
      return DisabledImageIcon.getDisabled((DisabledImageIcon) icon);
    if (icon instanceof ImageIcon)
      return new ImageIcon(Images.getDisabledImage(((ImageIcon) icon).getImage()));
    // Icons that paint themselves cannot be grayed here.
    return icon;
  }

  /**
   * An icon that paints nothing, for keeping room.
   */
  public static Icon getBlankIcon(int width, int height) {
    return new BlankIcon(width, height);
  }
}
