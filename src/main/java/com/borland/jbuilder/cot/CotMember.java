package com.borland.jbuilder.cot;

public interface CotMember extends CotHintContainer {
  CotTypeIdentifier getType();
  CotType getDeclaringType();
}
