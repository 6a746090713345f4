package com.borland.jbuilder.jot;

/**
 * A method call.
 */
public interface JotMethodCall extends JotExpression {
  /**
   * The nested call is built from source text and chained onto this call.
   */
  JotMethodCall addNestedMethodCall(String methodCallSource);
  JotMethodCall getNestedMethodCall();
  boolean isNested();
  void removeArgument(JotExpression expr);
  /**
   * marker and before give the place of the new argument in the list.
   */
  JotExpression addArgument(JotMarker marker, boolean before, String value);
  JotExpression[] getArguments();
  void setFullName(String fullName);
  void setObjectName(String name);
  void setMethodName(String name);
  String getMethodName();
}
