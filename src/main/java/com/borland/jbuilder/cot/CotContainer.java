package com.borland.jbuilder.cot;

/**
 * A scope holding type declarations: a file, a module, an interface or a value.
 */
public interface CotContainer extends CotElement {
  /**
   * Implementations may accept a simple or a scoped name; DMFile matches either.
   */
  CotType getType(String name);
  CotType[] getTypes();
  CotType getDeclaredType(String name);
  CotType[] getDeclaredTypes();
}
