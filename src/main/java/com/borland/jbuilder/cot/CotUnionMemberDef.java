package com.borland.jbuilder.cot;

public interface CotUnionMemberDef extends CotUnionMember, CotMemberDef {
  /**
   * Replaces the text of this member's case label.
   */
  void setDiscriminator(String discriminator);
}
