package com.borland.jbuilder.designer.dm;

/**
 * The data-module designer's strings, by index (see ResTable).
 */
class Res {
  /**
   * Indices are positions in the resource table and must stay in step with it.
   */
  static String get(int index) {
    return ResourceStrings.getResourceString(index);
  }
}
