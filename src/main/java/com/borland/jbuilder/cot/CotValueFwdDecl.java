package com.borland.jbuilder.cot;

/**
 * A valuetype forward declaration, possibly abstract; getValue gives the full definition.
 */
public interface CotValueFwdDecl extends CotTypeDef {
  CotValue getValue();
  boolean isAbstract();
  void setAbstract(boolean isAbstract);
}
