package com.borland.jbuilder.cot;

/**
 * A valuetype factory (initializer).
 */
public interface CotInitializerDef extends CotMemberDef {
  CotArgument addArgument(CotMarker marker, boolean below, String type, String name);
  void removeArgument(CotArgument arg);
  /**
   * Replaces the whole argument list in one edit, unlike addArgument and removeArgument.
   */
  void setArgumentText(String text);
  CotArgument getArgument(String name);
  CotArgument[] getArguments();
  CotType[] getArgumentTypes();
}
