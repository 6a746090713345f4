package com.borland.jbuilder.jot;

/**
 * A class declared inside another class or a code block.
 */
public interface JotInnerClass extends JotClassSource {
  /**
   * The class or code block that the inner class is declared in.
   */
  JotClass getOuterClass();
}
