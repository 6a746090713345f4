/*
 * Holds one team member's name and group, with an optional 100-pixel picture cut from one shared
 * image. That image is loaded the first time any member asks for a picture. Members built without
 * a column and row get -1 for both and return a null icon.
 */
package com.borland.jbuilder;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;

import javax.swing.Icon;

class TeamMember {
  private static Icons.IconFactory iconFactory = null;
  private int iconRow;
  private int iconColumn;
  private String group;
  private String name;

  public Icon getIcon() {
    Icon result = null;

    if (iconColumn >= 0 && iconRow >= 0) {
      // Either index below zero means there is no picture; the factory takes column first, then
      // row.
      result = loadIconFactory().getIcon(iconColumn, iconRow);
    }

    return result;
  }

  /**
   * Synchronized so that first calls from several threads create the shared factory only once.
   */
  private static synchronized Icons.IconFactory loadIconFactory() {
    if (iconFactory == null) {
      iconFactory = Icons.getIconFactory(Images.getImage(com.borland.jbuilder.JBuilderSplashPanel.class,
        "moreitems.au"), 100, 100);
    }

    return iconFactory;
  }

  public String getGroup() {
    return group;
  }

  public String getName() {
    return name;
  }

  public TeamMember(String name, String group, int iconColumn, int iconRow) {
    this.name = name;
    this.group = group;
    this.iconColumn = iconColumn;
    this.iconRow = iconRow;
  }

  public TeamMember(String name, String group) {
    this(name, group, -1, -1);
  }
}
