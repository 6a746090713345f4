package com.borland.jbuilder.cot;

public interface CotUnionDef extends CotTypeDef {
  /**
   * discriminator is the text of the case label that selects this member.
   */
  CotUnionMemberDef addMember(CotMarker marker, boolean below, String discriminator, String typeName, String name);
  CotUnionMember getMemberByDiscriminator(String discriminator);
  CotExpression[] getDiscriminators();
  CotTypeIdentifier getDiscriminatorType();
  void setDiscriminatorType(String typeName);
}
