package com.borland.primetime.vfs.ui;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * <code>Action</code> that allows users to quickly navigate to common
 * or frequently used dirs.
 *
 */
public class FavoriteUrlAction extends StateAction
  implements javax.swing.Icon
{
  private Url targetUrl;  // The favorite url

  private JLabel label;  // The label drawn under the icon

  private Icon icon;    // The icon image

  /**
   * Returns the height of the icon rendered by <code>paintIcon</code>();
   */
  public int getIconHeight() {
    return getFavoriteIconSize().height;
  }

  /**
   * Returns the width of the icon rendered by <code>paintIcon</code>();
   */
  public int getIconWidth() {
    return getFavoriteIconSize().width;
  }

  /**
   * Draws the icon centered in the specified area, with the label
   * beneath it.
   */
  public void paintIcon(Component component, Graphics graphics, int x, int y) {
    int labelHeight = (int) label.getPreferredSize().getHeight();

    int iconX = x + ((getIconWidth() - icon.getIconWidth()) / 2);
    // The icon and label are centered together as one block. With a height of 48, a 32 icon and a
    // 14 label, iconY = y + 1.
    int iconY = y + ((getIconHeight() - icon.getIconHeight() - labelHeight) / 2);
    icon.paintIcon(component, graphics, iconX, iconY);

    int labelY = iconY + icon.getIconHeight();

    // JLabel.paint draws at the origin, so the graphics is shifted to the label position and then
    // shifted back.
    graphics.translate(x, labelY);
    label.paint(graphics);
    graphics.translate(-x, -labelY);
  }

  /**
   * Returns <code>true</code> if the specified <code>UrlExplorerPage</code>
   * is pointing to this favorite url
   */
  public boolean getState(Object object) {
    if (object instanceof UrlExplorerPage) {
      UrlExplorerPage page = (UrlExplorerPage) object;
      // The action shows as selected exactly when the page's current directory equals the target.
      return targetUrl.equals(page.getDir());
    }
    return false;
  }


  /**
   * Causes the specified <code>UrlExplorerPage</code> to navigate to this
   * favorite directory if <code>newState</code> is <code>true</code>
   */
  public void setState(Object object, boolean newState) {
    if (object instanceof UrlExplorerPage) {
      UrlExplorerPage page = (UrlExplorerPage) object;
      // Deselecting does nothing; only selection navigates.
      if (newState) {
        page.setDir(targetUrl);
      }
    }
  }

  /**
   * Creates a favorite target with the specified name, icon, and url.
   */
  public FavoriteUrlAction(String name, Icon icon, Url targetUrl) {
    super(name);
    // The action is its own icon, so whatever paints the small icon draws both the image and the
    // name label.
    setSmallIcon(this);
    label = new JLabel(name);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    // getIconWidth reads only the shared static size, so it can be called here before the icon
    // field is assigned.
    label.setSize(new Dimension(getIconWidth(), (int) label.getPreferredSize().getHeight()));
    this.icon = icon;
    this.targetUrl = targetUrl;
  }

  private static int         pendingIconSize = -1;
  private static Dimension   favoriteIconSize;

  /**
   * Returns a <code>Dimension</code> describing the size of the favorite shortcut
   * icon images, including the labels beneath them. The dimensions are
   * set in the global user options via properties (urlchooser.icon.height/width),
   * with fallback defaults provided if the properties aren't found. <br>
   *
   * Whichever of the <code>height</code> and <code>width</code> properties is
   * missing or invalid is substituted with a default value.
   *
   */
  public static synchronized Dimension getFavoriteIconSize() {
    // The size is computed once and shared by every favorite. The default is 64x48, and each side
    // is replaced only by a property value that parses as an integer.
    if (favoriteIconSize == null) {
      favoriteIconSize = new Dimension(64,48);
      try {
        favoriteIconSize.width = Integer.parseInt(new com.borland.primetime.properties.GlobalProperty("urlchooser", "icon.width").getValue());
      } catch (NumberFormatException e) {}
      try {
        favoriteIconSize.height = Integer.parseInt(new com.borland.primetime.properties.GlobalProperty("urlchooser", "icon.height").getValue());
      } catch (NumberFormatException e) {}
    }
    return favoriteIconSize;
  }
}
