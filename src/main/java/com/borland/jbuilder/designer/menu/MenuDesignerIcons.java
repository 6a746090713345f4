/*
 * Loads one strip image of action pictures, derives a disabled copy, and cuts both into 16-pixel
 * icons taken by index. The image is found as a resource relative to this class, which is why the
 * class loads itself by name.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Icons.IconFactory;
import com.borland.primetime.util.Images;

import java.awt.Image;

import javax.swing.Icon;

/**
 * This class provides icon images for the different actions in the strip
 */

public class MenuDesignerIcons {

  static Class iconsClassCache;

  /**
   * Static initializers run in textual order, so this image must be set before the factories below
   * read it; if the class can't be found, loadClass throws NoClassDefFoundError and initialization
   * fails.
   */
  public final static Image IMAGE_ACTIONS =
                               Images.getImage(iconsClassCache ==
                                               null
                                               ?
                                               (iconsClassCache =
                                              loadClass("com.borland.jbuilder.designer.menu.MenuDesignerIcons"))
                                               :
                                               iconsClassCache
                                               ,
                    "image/menuDesignerIcons16.gif");
  public final static Image IMAGE_ACTIONS_DISABLED =
                            Images.getDisabledImage(IMAGE_ACTIONS);

  public final static Icon ICON_BLANK = Icons.getBlankIcon(16, 16);

  /**
   * The icon constants take cells from this factory by index, so their order must match the order
   * of pictures in the strip image.
   */
  private final static IconFactory iconFactory =
      Icons.getIconFactory(IMAGE_ACTIONS, 16);

  private final static IconFactory disabledIconFactory =
      Icons.getIconFactory(IMAGE_ACTIONS_DISABLED, 16);

  public final static Icon ICON_INSERT_MENU = iconFactory.getIcon(0);

  public final static Icon ICON_INSERT_SEPARATOR = iconFactory.getIcon(1);

  public final static Icon ICON_INSERT_NESTED = iconFactory.getIcon(2);

  public final static Icon ICON_DELETE_ITEM = iconFactory.getIcon(3);

  public final static Icon ICON_TOGGLE_ENABLE = iconFactory.getIcon(4);

  public final static Icon ICON_TOGGLE_CHECKABLE = iconFactory.getIcon(5);

  public final static Icon ICON_TOGGLE_RADIO = iconFactory.getIcon(6);
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
