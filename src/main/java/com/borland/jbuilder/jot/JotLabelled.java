package com.borland.jbuilder.jot;

/**
 * A labelled statement.
 */
public interface JotLabelled extends JotStatement {
  String getLabel();
  void setLabel(String label);
  JotStatement getStatement();
  /**
   * Replaces the labelled statement with source text.
   */
  void setStatement(String text);
}
