/*
 * Holds shared colors, debug and trace switches, and pixel sizes used to lay out menu items.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.Color;

/**
 * Layout constants for the menu editor panels
 */

public  class MenuDesignerConstants {

  /**
   * Both colors follow the platform's text-selection colors.
   */
  static Color  highlightColor = java.awt.SystemColor.textHighlightText;
  static Color  shadowColor = java.awt.SystemColor.textHighlight;


  final static boolean debugEnabled = false;
  final static boolean traceEnabled = false;

  public final static int menuItemSeperatorHeight = 8;


  public  final static int menuItemSpacing = 10;
  public  final static int menuItemMargin  = 2;
  public  final static int menuItemWidth   = 60;
  public  final static int menuItemHeight  = 20;
}
