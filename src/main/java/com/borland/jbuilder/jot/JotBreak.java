package com.borland.jbuilder.jot;

/**
 * A break statement.
 */
public interface JotBreak extends JotStatement {
  /**
   * A break may have a label, which names the statement it leaves.
   */
  String getLabel();
  void setLabel(String label);
}
