package com.borland.jbuilder.cot;

public interface CotInterfaceDef extends CotInterface, CotTypeDef, CotContainerDef {
  CotInterfaceFwdDecl getForwardDeclaration();
  CotTypeIdentifier addParent(CotMarker marker, boolean below, String name);
  void removeParent(CotTypeIdentifier parent);
  void setAbstract(boolean isAbstract);
  /**
   * type is the return type text; arguments are added afterwards on the returned operation.
   */
  CotOperationDef addOperation(CotMarker marker, boolean below, String type, String name);
  CotAttributeDef addAttribute(CotMarker marker, boolean below, String type, String name);
}
