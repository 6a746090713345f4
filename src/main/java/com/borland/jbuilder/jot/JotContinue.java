package com.borland.jbuilder.jot;

/**
 * A continue statement.
 */
public interface JotContinue extends JotStatement {
  /**
   * A continue may have a label, which names the loop it goes on with.
   */
  String getLabel();
  void setLabel(String label);
}
