package com.borland.jbuilder.jot;

/**
 * An array class.
 */
public abstract class JotArrayClass implements JotClass {

  /**
   * The number of dimensions of an array type name: "int[][]" and "[[I" give 2.
   */
  public static int getDimensions(String name) {
    int dims = 0;
    for (int i = 0; i < name.length(); i++) {
      if (name.charAt(i) == '[') {
        dims++;
      }
    }
    return dims;
  }
}
