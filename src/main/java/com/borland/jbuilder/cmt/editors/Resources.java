package com.borland.jbuilder.cmt.editors;

/**
 * The editors' strings, by index, from the package's table (see LocalizedStrings).
 */
class Resources {
  static String getString(int index) {
    // Same lookup as LocalizedStrings, so a missing string reads as "#" plus its index.
    return LocalizedStrings.getString(index);
  }
}
