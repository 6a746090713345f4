package com.borland.jbuilder.cot;

public interface CotTypeIdentifier extends CotIdentifier {
  /**
   * The type this name resolves to; getCotTypeDef gives its declaration.
   */
  CotType getCotType();
  CotTypeDef getCotTypeDef();
}
