package com.borland.jbuilder.jot;

/**
 * An expression.
 */
public interface JotExpression extends JotSourceElement {
  JotExpression getOperation();
  JotInitializer getInitializer();
  JotNew getNew();
  JotMethodCall getMethodCall();
  JotCondition getCondition();
  JotAssignment getAssignment();
  JotVariable getVariable();
  String getReferenceMember();
  String getReferenceClass();
  boolean isMemberReference();
  String getFullName();
  String getMemberName();
  String getObjectName();
  /**
   * isNull and isConstant let a caller test for a literal before it reads getValue.
   */
  boolean isNull();
  boolean isConstant();
  JotValue getValue();
  JotExpression[] getOperands();
}
