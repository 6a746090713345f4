package com.borland.primetime.util;

/**
 * Hexadecimal digits.
 */
public class Hex {
  /**
   * The digits 0 to f, indexed by their value.
   */
  public static final char[] chars = {'0', '1', '2', '3', '4', '5', '6', '7',
                                      '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  /**
   * Holds only the shared table and is never instantiated.
   */
  private Hex() {
  }
}
