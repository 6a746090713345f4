package com.borland.jbuilder.designer.dm;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the column designer's toolbar, read from image/ beside this class; a missing image
 * gives a blank icon.
 */
class ColumnDesignerIcons {
  /**
   * Each icon is loaded once, when the class is initialized.
   */
  static final Icon ICON_INSERT = load("insert.gif");
  static final Icon ICON_DELETE = load("delete.gif");
  static final Icon ICON_MOVE_UP = load("moveup.gif");
  static final Icon ICON_MOVE_DOWN = load("movedown.gif");
  static final Icon ICON_RESTRUCTURE = load("restructure.gif");
  static final Icon ICON_CHOOSE_PROPS_TO_DISPLAY = load("properties.gif");
  static final Icon ICON_PERSIST_ALL_METADATA = load("persist.gif");
  static final Icon ICON_MAKE_METADATA_DYNAMIC = load("dynamic.gif");
  static final Icon ICON_CREATE_ROW_ITERATOR = load("rowiterator.gif");

  static Icon load(String name) {
    // The relative name resolves against this class's package directory.
    URL url = ColumnDesignerIcons.class.getResource("image/" + name);
    Image image = url != null ? new ImageIcon(url).getImage() :
        new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    return new ImageIcon(image);
  }
}
