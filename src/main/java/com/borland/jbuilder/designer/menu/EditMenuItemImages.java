/*
 * Loads eight static icons for menu items (arrows, check and radio states) from "image/" resources
 * next to this class through Images.getImage. loadImages must run before the fields are read,
 * otherwise they are null. A failed load is printed to standard error and leaves that field null.
 * The component argument is passed along but not used in loading.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.Images;

import java.awt.Component;
import java.awt.Image;

public class EditMenuItemImages {
  static Class imageClass;

  static Image radioDisableImage;
  static Image radioSelectImage;
  static Image radioUnselectImage;
  static Image checkDisableImage;
  static Image checkSelectImage;
  static Image checkUnselectImage;
  static Image rightArrow2Image;
  static Image rightArrowImage;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so callers need no checked handling.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * The class used as the resource anchor is looked up once and cached in imageClass.
   */
  static Image loadImage(Component component, String name) {
    try {
      return Images.getImage(imageClass == null ? imageClass =
          loadClass("com.borland.jbuilder.designer.menu.EditMenuItemImages") : imageClass,
          "image/"+name);
    } catch (Exception ex) {
      System.err.println("ERROR LOADING IMAGE " + name);
      ex.printStackTrace();
    }
    return null;
  }

  static void loadImages(Component component) {
    rightArrow2Image = loadImage(component, "rarrow2.gif");

    rightArrowImage = loadImage(component, "rarrow.gif");

    checkUnselectImage = loadImage(component, "checkUnselect.gif");

    checkSelectImage = loadImage(component, "checkSelect.gif");

    checkDisableImage = loadImage(component, "checkDisable.gif");

    radioUnselectImage = loadImage(component, "radioUnselect.gif");

    radioSelectImage = loadImage(component, "radioSelect.gif");

    radioDisableImage = loadImage(component, "radioDisable.gif");
  }
}
