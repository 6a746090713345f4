package com.borland.jbuilder.cot;

public interface CotStructDef extends CotStruct, CotTypeDef, CotCommentable {
  /**
   * The forward declaration of this struct, which is of the extensible kind.
   */
  CotEStructFwdDecl getForwardDeclaration();
  CotTypeIdentifier addParent(CotMarker marker, boolean below, String name);
  void removeParent(CotTypeIdentifier parent);
  void setExtensible(boolean extensible);
}
