/*
 * Cuts one shared gutter image into 16-pixel icons and exposes them as constants, plus one
 * bookmark icon loaded from its own file. All the work happens once, when the class is
 * initialized: the field initializer loads the strip, and the static block then builds a factory
 * over it and assigns every constant. The static block runs before any code can read the
 * constants.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;

import java.awt.Image;

import javax.swing.Icon;

public class GutterIcons {
  /**
   * Field initializers and static blocks run in text order, so this image is loaded before the
   * static block builds the factory from it. The field is not final, so reassigning it later
   * leaves the icons already cut unchanged.
   */
  public static Image IMAGE_GUTTER =
      Images.getImage(GutterIcons.class, "image/gutter16.gif");
  public static final Icon ICON_BOOKMARK;

  public static final Icon ICON_BREAKPOINTDISABLED;
  public static final Icon ICON_EXECDBPDISABLED;
  public static final Icon ICON_EXECBPCHECK;
  public static final Icon ICON_EXECLINE;
  public static final Icon ICON_EXECPOINT;
  public static final Icon ICON_BREAKPOINTCHECK;
  public static final Icon ICON_BREAKPOINTX;
  public static final Icon ICON_BREAKPOINT;
  public static final Icon ICON_BOOKMARK9;
  public static final Icon ICON_BOOKMARK8;
  public static final Icon ICON_BOOKMARK7;
  public static final Icon ICON_BOOKMARK6;
  public static final Icon ICON_BOOKMARK5;
  public static final Icon ICON_BOOKMARK4;
  public static final Icon ICON_BOOKMARK3;
  public static final Icon ICON_BOOKMARK2;
  public static final Icon ICON_BOOKMARK1;
  public static final Icon ICON_BOOKMARK0;

  /**
   * Used only inside the static block, where every icon except ICON_BOOKMARK is taken from it by
   * index.
   */
  private static final Icons.IconFactory iconFactory;

  static {
    // the gutter strip holds 16-pixel icons side by side
    iconFactory = Icons.getIconFactory(IMAGE_GUTTER, 16);
    // Indices 0 to 9 give the numbered bookmarks in order, and 10 to 17 give the breakpoint and
    // execution markers. Changing the strip's layout means changing these indices to match.
    ICON_BOOKMARK0 = iconFactory.getIcon(0);
    ICON_BOOKMARK1 = iconFactory.getIcon(1);
    ICON_BOOKMARK2 = iconFactory.getIcon(2);
    ICON_BOOKMARK3 = iconFactory.getIcon(3);
    ICON_BOOKMARK4 = iconFactory.getIcon(4);
    ICON_BOOKMARK5 = iconFactory.getIcon(5);
    ICON_BOOKMARK6 = iconFactory.getIcon(6);
    ICON_BOOKMARK7 = iconFactory.getIcon(7);
    ICON_BOOKMARK8 = iconFactory.getIcon(8);
    ICON_BOOKMARK9 = iconFactory.getIcon(9);
    ICON_BREAKPOINT = iconFactory.getIcon(10);
    ICON_BREAKPOINTX = iconFactory.getIcon(11);
    ICON_BREAKPOINTCHECK = iconFactory.getIcon(12);
    ICON_EXECPOINT = iconFactory.getIcon(13);
    ICON_EXECLINE = iconFactory.getIcon(14);
    ICON_EXECBPCHECK = iconFactory.getIcon(15);
    ICON_EXECDBPDISABLED = iconFactory.getIcon(16);
    ICON_BREAKPOINTDISABLED = iconFactory.getIcon(17);
    // Unlike the others, this icon comes from a separate image file and not from the strip.
    ICON_BOOKMARK = Icons.getIcon(GutterIcons.class, "image/bookmark.gif");
  }
}
