package com.borland.jbuilder.cot;

public interface CotValueDef extends CotValue, CotTypeDef, CotContainerDef {
  CotValueFwdDecl getForwardDeclaration();
  CotTypeIdentifier addSupport(CotMarker marker, boolean below, String name);
  void removeSupport(CotTypeIdentifier id);
  /**
   * Truncatable and custom are keywords in the value's header.
   */
  void setTruncatable(boolean truncatable);
  void setCustom(boolean custom);
}
