/*
 * Builds the explorer's icons once, when the class initializes. Two image resources are loaded
 * next to this class: one feeds a factory of 16 by 16 icons, the other a factory of 32 by 32
 * icons. Each public constant takes a fixed index from one of them.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;

import java.awt.Image;

import javax.swing.Icon;

public class UrlExplorerIcons {
  /**
   * Class used to locate the image resources; the first initializer that needs it loads it, and
   * later ones reuse it.
   */
  static Class resourceClass;

  // favoritesIcons.gif
  public static final Icon ICON_KDE_DESKTOP;
  public static final Icon ICON_GNOME_DESKTOP;
  public static final Icon ICON_FAVORITE;
  public static final Icon ICON_HOME;
  public static final Icon ICON_PROJECT;
  public static final Icon ICON_DESKTOP;

  // explorerIcons.gif
  public static final Icon ICON_DRIVE;
  public static final Icon ICON_MULTIPLE_FILES;

  /**
   * icon used by the tree view toggle
   */
  public static final Icon ICON_TREE;

  /**
   * icon used by the delete action
   */
  public static final Icon ICON_DELETE;

  public static final Icon ICON_FILE;
  public static final Icon ICON_NEW_FOLDER;
  public static final Icon ICON_UP_FOLDER;
  public static final Icon ICON_ZIP_FOLDER;
  public static final Icon ICON_FOLDER;

  private static final Image favoritesImage;
  private static final Icons.IconFactory favoritesIconFactory;
  /**
   * Static initializers run in textual order, so this field and explorerIconFactory are set before
   * the static block below. The block finds resourceClass already loaded and can read from
   * explorerIconFactory.
   */
  private static final Image explorerImage = Images.getImage(
      resourceClass == null
      ? (resourceClass = loadClass("com.borland.primetime.vfs.ui.UrlExplorerIcons"))
      : resourceClass, "explorerIcons.gif");
  private static final Icons.IconFactory explorerIconFactory = Icons.getIconFactory(
      explorerImage, 16, 16);

  static {
    favoritesImage = Images.getImage(
        resourceClass == null
        ? (resourceClass = loadClass("com.borland.primetime.vfs.ui.UrlExplorerIcons"))
        : resourceClass, "favoritesIcons.gif");
    favoritesIconFactory = Icons.getIconFactory(favoritesImage, 32, 32);
    // Each index picks a fixed icon from its factory; renumbering changes which picture a constant
    // gets.
    ICON_FOLDER = explorerIconFactory.getIcon(0);
    ICON_ZIP_FOLDER = explorerIconFactory.getIcon(1);
    ICON_UP_FOLDER = explorerIconFactory.getIcon(2);
    ICON_NEW_FOLDER = explorerIconFactory.getIcon(3);
    ICON_FILE = explorerIconFactory.getIcon(4);
    ICON_DELETE = explorerIconFactory.getIcon(5);
    ICON_TREE = explorerIconFactory.getIcon(6);
    ICON_MULTIPLE_FILES = explorerIconFactory.getIcon(7);
    ICON_DRIVE = explorerIconFactory.getIcon(8);
    ICON_DESKTOP = favoritesIconFactory.getIcon(0);
    ICON_PROJECT = favoritesIconFactory.getIcon(1);
    ICON_HOME = favoritesIconFactory.getIcon(2);
    ICON_FAVORITE = favoritesIconFactory.getIcon(3);
    ICON_GNOME_DESKTOP = favoritesIconFactory.getIcon(4);
    ICON_KDE_DESKTOP = favoritesIconFactory.getIcon(5);
  }

  /**
   * Class.forName throws a checked exception, which cannot leave a static initializer. It is
   * rethrown as the unchecked NoClassDefFoundError, which aborts initialization of this class.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
