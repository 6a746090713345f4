package com.borland.jbuilder.jot;

/**
 * A "new" expression.
 */
public interface JotNew extends JotExpression {
  void removeArgument(JotExpression expr);
  /**
   * marker and before place the new argument before or after that marker.
   */
  JotExpression addArgument(JotMarker marker, boolean before, String value);
  JotExpression[] getArguments();
  boolean isArray();
  JotClass getAnonymousClass();
  void setType(String type);
  /**
   * setType takes source text; getType returns the resolved type.
   */
  JotType getType();
}
