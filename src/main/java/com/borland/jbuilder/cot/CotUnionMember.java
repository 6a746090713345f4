package com.borland.jbuilder.cot;

public interface CotUnionMember extends CotMember {
  /**
   * The case label expression that selects this member.
   */
  CotExpression getDiscriminator();
}
