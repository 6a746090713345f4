package com.borland.jbuilder.insight.java;

import com.borland.compiler.symtab.Name;

/**
 * Names the insight parser puts in the tree.
 */
class InsightNames {
  /**
   * The member name of a selection whose name is not typed yet, as in "this.".
   */
  static final Name selectPlaceholder = Name.fromString("<insight>");

  /**
   * Holds only shared names; no instance is made.
   */
  private InsightNames() {
  }
}
