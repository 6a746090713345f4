package com.borland.jbuilder.jot;

/**
 * An assignment.
 */
public interface JotAssignment extends JotBinaryExpression {
  /**
   * The setters take source text, and the getters return the model of the assignment.
   */
  void setRValue(String text);
  JotExpression getRValue();
  void setVariableName(String text);
  String getVariableName();
}
