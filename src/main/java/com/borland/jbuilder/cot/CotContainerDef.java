package com.borland.jbuilder.cot;

/**
 * A container whose declarations can be added to and removed through the model.
 */
public interface CotContainerDef extends CotContainer {
  /**
   * Each add method inserts the declaration next to the marker, on the side the below flag picks,
   * and returns the new element.
   */
  CotModuleDef addModule(CotMarker marker, boolean below, String name);
  CotInterfaceDef addInterface(CotMarker marker, boolean below, String name);
  CotStructDef addStruct(CotMarker marker, boolean below, String name);
  CotExceptionDef addException(CotMarker marker, boolean below, String name);
  CotEnumDef addEnum(CotMarker marker, boolean below, String name);
  /**
   * baseType is the existing type and newType is the name the typedef introduces.
   */
  CotAliasDef addAlias(CotMarker marker, boolean below, String baseType, String newType);
  CotConstDef addConst(CotMarker marker, boolean below, String name, String type, String value);
  void removeType(CotType type);
}
