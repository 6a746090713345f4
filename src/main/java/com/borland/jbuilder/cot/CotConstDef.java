package com.borland.jbuilder.cot;

/**
 * A const declaration whose type and initializer can both be set as text.
 */
public interface CotConstDef extends CotTypeDef {
  CotTypeIdentifier getType();
  void setType(String name);
  CotExpression getInitializer();
  void setInitializer(String init);
}
