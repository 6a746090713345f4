package com.borland.primetime.util;

import java.io.CharConversionException;

/**
 * Converts characters to bytes in the "Java" encoding: ASCII characters as themselves, every
 * other character as a unicode escape "\\uXXXX" (lowercase hex digits).
 */
public class CharToByteJava {
  public int getMaxBytesPerChar() {
    // One char as an escape takes six bytes: backslash, u and four hex digits.
    return 6;
  }

  /**
   * Converts input[inStart..inEnd) into output from outStart, writing no byte at or after outEnd.
   * @return the number of bytes written
   * @throws CharConversionException if the output range is too small
   */
  public int convert(char[] input, int inStart, int inEnd, byte[] output, int outStart, int outEnd)
      throws CharConversionException {
    int out = outStart;
    for (int i = inStart; i < inEnd; i++) {
      char c = input[i];
      // Only 0x00 to 0x7f pass through; every other char, Latin-1 included, is escaped.
      int size = c < 0x80 ? 1 : 6;
      // Checked before writing, so no char is ever half written; bytes already written stay in
      // output.
      if (out + size > outEnd)
        throw new CharConversionException(ResourceStrings.getString(12));
      if (size == 1)
        output[out++] = (byte) c;
      else {
        output[out++] = (byte) '\\';
        output[out++] = (byte) 'u';
        // High nibble first: 0x20ac gives the digits 2, 0, a, c.
        output[out++] = (byte) Hex.chars[c >> 12 & 0xf];
        output[out++] = (byte) Hex.chars[c >> 8 & 0xf];
        output[out++] = (byte) Hex.chars[c >> 4 & 0xf];
        output[out++] = (byte) Hex.chars[c & 0xf];
      }
    }
    return out - outStart;
  }
}
