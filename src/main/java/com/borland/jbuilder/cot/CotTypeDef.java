package com.borland.jbuilder.cot;

public interface CotTypeDef extends CotType, CotSourceElement, CotHintContainer {
  void setName(String name);
  void setVersion(String version);
  void setRepositoryId(String id);
  void setComponentType(String name);
  /**
   * typeName is the member's type text; the marker and below decide where it goes.
   */
  CotMemberDef addMember(CotMarker marker, boolean below, String typeName, String name);
  void removeMember(CotMember member);
  void addBlankLine(CotMarker marker, boolean below);
}
