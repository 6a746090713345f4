package com.borland.jbuilder.cot;

/**
 * Forward declaration of an extensible struct.
 */
public interface CotEStructFwdDecl extends CotTypeDef {
  /**
   * The full struct that this forward declaration announces.
   */
  CotStruct getStruct();
}
