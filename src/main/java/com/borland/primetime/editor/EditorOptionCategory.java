package com.borland.primetime.editor;

import javax.swing.Icon;

/**
 * A group of editor options, shown under its name and icon on the Editor options page.
 */
public class EditorOptionCategory {

  /**
   * equals is not overridden, so the options page puts options in one group only when they share
   * this same instance.
   */
  private String name;
  private Icon icon;

  public EditorOptionCategory(String name, Icon icon) {
    this.name = name;
    this.icon = icon;
  }

  public String getName() {
    return name;
  }

  public Icon getIcon() {
    return icon;
  }

  /**
   * Returns the name, so a list showing the category displays it.
   */
  public String toString() {
    return name;
  }
}
