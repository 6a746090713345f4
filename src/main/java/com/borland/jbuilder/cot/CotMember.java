package com.borland.jbuilder.cot;

public interface CotMember extends CotHintContainer, CotElement {
  CotTypeIdentifier getType();
  /**
   * The type that declares this member, as distinct from the member's own type.
   */
  CotType getDeclaringType();
}
