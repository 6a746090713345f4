/*
 * Holds the English strings of this package as a positional array for StringArrayResourceBundle;
 * entries are read by position, so ResTable_ja must keep the same order.
 */
package com.borland.primetime.actions;

public class ResTable
extends com.borland.primetime.util.StringArrayResourceBundle
{
  public ResTable()
  {
    strings = new String[]
    {
      " ({0})",
      "Missing setup information",
      "Scroll Down",
      "Scrolls the toolbar down",
      "d",
      "Scroll Left",
      "Scrolls the toolbar to the left",
      "l",
      "Scroll Right",
      "Scrolls the toolbar to the right",
      "r",
      "Scroll Up",
      "Scrolls the toolbar up",
      "u",
      "Enterprise version only",
      "Professional or Enterprise versions only",
      
    };
  }
}
