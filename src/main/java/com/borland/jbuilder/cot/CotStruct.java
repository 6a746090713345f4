package com.borland.jbuilder.cot;

public interface CotStruct extends CotType {
  /**
   * The parent structs, as named in the declaration.
   */
  CotTypeIdentifier[] getParents();
  boolean isExtensible();
}
