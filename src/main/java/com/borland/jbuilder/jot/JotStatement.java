package com.borland.jbuilder.jot;

/**
 * A statement.
 */
public interface JotStatement extends JotSourceElement {
  JotCodeBlock getCodeBlock();
  /**
   * The statements nested in this one.
   */
  JotStatement[] getStatements();
}
