package com.borland.jbuilder.cot;

public interface CotEnumDef extends CotTypeDef {
  String[] getValues();
  /**
   * removeValue takes an enumerator name as it appears in getValues.
   */
  void addValue(CotMarker marker, boolean below, String name);
  void removeValue(String name);
}
