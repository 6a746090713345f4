package com.borland.jbuilder.cmt;

/**
 * One call in a method's source, on a subcomponent (or nested in another call).
 */
public interface CmtMethodCall {
  /**
   * The argument may be given either as source text or as a subcomponent.
   */
  String getMethodName();
  void setMethodName(String name);
  CmtSubcomponent getSubcomponent();
  void setSubcomponent(CmtSubcomponent subcomponent);
  CmtMethod getMethod();
  CmtValue[] getArguments();
  /**
   * One form takes source text; the other, below, takes a subcomponent.
   */
  CmtValue addArgument(CmtValue after, boolean before, String text);
  CmtValue addArgument(CmtValue after, boolean before, CmtSubcomponent subcomponent);
  void removeArgument(CmtValue value);
  CmtMethodCall getNestedMethodCall();
  CmtMethodCall addNestedMethodCall(String methodName);
  boolean isNested();
  boolean isASetting();
}
