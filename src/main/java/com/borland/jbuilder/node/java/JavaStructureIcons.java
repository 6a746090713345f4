/*
 * Slices one strip image into the icons shown in the Java structure tree and publishes them as
 * constants. The image is loaded relative to this class, an icon factory cuts it into cells, and
 * the static block picks cells by two coordinates: the second selects a row per element kind, the
 * first a column. Everything is built once, during class initialization, and JavaStructureNode
 * reads the arrays by element subType.
 */
package com.borland.jbuilder.node.java;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Icons.IconFactory;
import com.borland.primetime.util.Images;

import java.awt.Image;

import javax.swing.Icon;

public final class JavaStructureIcons {
  /**
   * Each of these arrays holds eight icons, one per column of its row, so callers indexing them by
   * subType must stay within 0 to 7 or get ArrayIndexOutOfBoundsException.
   */
  public static final Icon[] ICONS_INTERFACE;
  public static final Icon[] ICONS_CLASS;
  public static final Icon[] ICONS_CONSTRUCTOR;
  public static final Icon[] ICONS_FIELD;
  public static final Icon[] ICONS_METHOD;
  public static final Icon ICON_WARNING;
  public static final Icon ICON_IMPORT;
  public static final Icon ICON_PACKAGE;
  public static final Icon ICON_INHERIT_CLASS;
  public static final Icon ICON_IMPLEMENT_INTERFACE;
  public static final Icon ICON_ERROR;
  public static final Icon ICON_ERROR_FOLDER;
  public static final Icon ICON_LOCAL;
  public static final Icon ICON_PARAMETER;
  public static final Icon ICON_TODO;
  public static final Icon ICON_TODO_FOLDER;
  public static final Icon ICON_MERGE;
  public static final Icon ICON_MERGE_FOLDER;

  public static final int STATIC = 4;
  public static final int PUBLIC = 3;
  public static final int PROTECTED = 2;
  public static final int PACKAGE = 1;
  public static final int PRIVATE = 0;

  /**
   * Caches the Class object found by loadClass; it is filled on first use inside the
   * structureImage initializer.
   */
  static Class resourceClass;

  /**
   * Static initializers run in textual order, so this image and the factory below must stay above
   * the static block, which would otherwise see a null factory. The relative resource name
   * resolves against this class's package.
   */
  private static final Image structureImage = Images.getImage(
    (resourceClass == null ? resourceClass = loadClass("com.borland.jbuilder.node.java.JavaStructureIcons") : resourceClass).getResource("image/StructureIcons.gif"));

  private static final IconFactory iconFactory = Icons.getIconFactory(structureImage, 16);

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can be used
   * inside field initializers.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  static {
    ICONS_METHOD = new Icon[] {
      iconFactory.getIcon(0, 0),
      iconFactory.getIcon(1, 0),
      iconFactory.getIcon(2, 0),
      iconFactory.getIcon(3, 0),
      iconFactory.getIcon(4, 0),
      iconFactory.getIcon(5, 0),
      iconFactory.getIcon(6, 0),
      iconFactory.getIcon(7, 0),
    };

    ICONS_FIELD = new Icon[] {
      iconFactory.getIcon(0, 1),
      iconFactory.getIcon(1, 1),
      iconFactory.getIcon(2, 1),
      iconFactory.getIcon(3, 1),
      iconFactory.getIcon(4, 1),
      iconFactory.getIcon(5, 1),
      iconFactory.getIcon(6, 1),
      iconFactory.getIcon(7, 1),
    };

    ICONS_CONSTRUCTOR = new Icon[] {
      iconFactory.getIcon(0, 2),
      iconFactory.getIcon(1, 2),
      iconFactory.getIcon(2, 2),
      iconFactory.getIcon(3, 2),
      iconFactory.getIcon(4, 2),
      iconFactory.getIcon(5, 2),
      iconFactory.getIcon(6, 2),
      iconFactory.getIcon(7, 2),
    };

    ICONS_CLASS = new Icon[] {
      iconFactory.getIcon(0, 3),
      iconFactory.getIcon(1, 3),
      iconFactory.getIcon(2, 3),
      iconFactory.getIcon(3, 3),
      iconFactory.getIcon(4, 3),
      iconFactory.getIcon(5, 3),
      iconFactory.getIcon(6, 3),
      iconFactory.getIcon(7, 3),
    };

    ICONS_INTERFACE = new Icon[] {
      iconFactory.getIcon(0, 4),
      iconFactory.getIcon(1, 4),
      iconFactory.getIcon(2, 4),
      iconFactory.getIcon(3, 4),
      iconFactory.getIcon(4, 4),
      iconFactory.getIcon(5, 4),
      iconFactory.getIcon(6, 4),
      iconFactory.getIcon(7, 4),
    };

    // Row 5 holds the single icons for packages, imports, and the error, to-do and merge folders
    // with their items.
    ICON_PACKAGE = iconFactory.getIcon(0, 5);
    ICON_IMPORT = iconFactory.getIcon(1, 5);
    ICON_ERROR_FOLDER = iconFactory.getIcon(2, 5);
    ICON_ERROR = iconFactory.getIcon(3, 5);
    ICON_TODO_FOLDER = iconFactory.getIcon(4, 5);
    ICON_TODO = iconFactory.getIcon(5, 5);
    ICON_MERGE_FOLDER = iconFactory.getIcon(6, 5);
    ICON_MERGE = iconFactory.getIcon(7, 5);

    ICON_INHERIT_CLASS = iconFactory.getIcon(0, 6);
    ICON_IMPLEMENT_INTERFACE = iconFactory.getIcon(1, 6);
    ICON_PARAMETER = iconFactory.getIcon(2, 6);
    ICON_LOCAL = iconFactory.getIcon(3, 6);
    // Row 6 is used only at columns 0 to 3 and 6.
    ICON_WARNING = iconFactory.getIcon(6, 6);
  }

  // Use this class for reference only
  private JavaStructureIcons() {}
}
