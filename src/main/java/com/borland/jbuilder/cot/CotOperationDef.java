package com.borland.jbuilder.cot;

public interface CotOperationDef extends CotOperation, CotMemberDef {
  /**
   * mode is the direction keyword (in, out or inout), followed by the type and the name.
   */
  CotArgument addArgument(CotMarker marker, boolean below, String mode, String type, String name);
  void removeArgument(CotArgument arg);
  /**
   * Replaces the whole argument list in one edit.
   */
  void setArgumentText(String text);
  CotTypeIdentifier addRaisesSpecifier(CotMarker marker, boolean below, String name);
  void removeRaisesSpecifier(CotTypeIdentifier id);
  CotIdentifier addContext(CotMarker marker, boolean below, String context);
  void removeContext(CotIdentifier id);
  void setType(String type);
  void setOneway(boolean oneway);
  void setVersion(String version);
  void setRepositoryId(String id);
}
