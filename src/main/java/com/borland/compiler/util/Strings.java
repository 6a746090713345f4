package com.borland.compiler.util;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.CompilerError;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Helpers for escaping, unescaping and formatting strings.
 */
public class Strings {
  public static class StringEncoding {
    /**
     * Encodes targetString with the given encoding, appending the result to encodedChars
     */
    static void encodeInto(StringEncoding encoding, String targetString, StringBuffer encodedChars) {
      encoding.escapeTo(targetString, encodedChars);
    }


    /**
     * Encodes the specified string according to the encoding
     */
    private void escapeTo(String targetString, StringBuffer encodedChars) {
      // Escaping the escape char by doubling it lets decode restore it, because a repeated escape
      // char is an unknown code and is kept as is.
      for (int charIndex = 0, charCount = targetString.length(); charIndex < charCount; ++charIndex) {
        char charColor = targetString.charAt(charIndex);
        if (charColor == escapeChar) {
          // The escape char itself is written twice
          encodedChars.append(escapeChar);
          encodedChars.append(escapeChar);
          continue;
        }
        int encodeIndex = 0;
        // Linear search, so a duplicated plain char always uses its first pair.
        while (encodeIndex < pairCount && charColor != plainChars[encodeIndex]) {
          ++encodeIndex;
        }
        if (encodeIndex == pairCount) {
          if (unicodeEscapes && (charColor < ' ' || charColor > '~')) {
            encodedChars.append(escapeChar);
            encodedChars.append('u');
            // Four lowercase hex digits, high nibble first; 0x263A gives "263a".
            encodedChars.append(HEX_DIGITS[charColor >> 12 & 0xf]);
            encodedChars.append(HEX_DIGITS[charColor >> 8 & 0xf]);
            encodedChars.append(HEX_DIGITS[charColor >> 4 & 0xf]);
            encodedChars.append(HEX_DIGITS[charColor & 0xf]);
          } else
            encodedChars.append(charColor);
        } else {
          encodedChars.append(escapeChar);
          encodedChars.append(escapeCodes[encodeIndex]);
        }
      }
    }


    /**
     * Unencodes the encoded string, adding the plain characters to unencodedChars
     */
    private void unescapeTo(String encodedString, StringBuffer unencodedChars) {
      for (int charIndex = 0, charCount = encodedString.length(); charIndex < charCount; ++charIndex) {
        char charColor = encodedString.charAt(charIndex);
        if (charColor == escapeChar) {
          // An escape char at the end, or fewer than four digits after 'u', makes charAt throw
          // StringIndexOutOfBoundsException.
          ++charIndex;
          charColor = encodedString.charAt(charIndex);
          // With unicode escapes on, 'u' after the escape char always starts a unicode escape, so
          // a pair whose code is 'u' is never decoded.
          if (unicodeEscapes && charColor == 'u') {
            char unicodeValue = 0;
            for (int i = 1; i <= 4; i++) {
              ++charIndex;
              charColor = encodedString.charAt(charIndex);
              // Shift before adding each digit; either hex case is accepted, anything else throws
              // CompilerError.
              unicodeValue <<= 4;
              if (charColor >= '0' && charColor <= '9')
                unicodeValue += charColor - '0';
              else if (charColor >= 'a' && charColor <= 'f')
                unicodeValue += (charColor - 'a') + 10;
              else if (charColor >= 'A' && charColor <= 'F')
                unicodeValue += (charColor - 'A') + 10;
              else
                throw new CompilerError("assertion failed");
            }
            unencodedChars.append(unicodeValue);
          } else {
            int encodeIndex = 0;
            while (encodeIndex < pairCount && charColor != escapeCodes[encodeIndex])
              ++encodeIndex;
            if (encodeIndex == pairCount)
              unencodedChars.append(charColor);    // unknown escape code: keep the character as is
            else
              unencodedChars.append(plainChars[encodeIndex]);
          }
        } else
          unencodedChars.append(charColor);
      }
    }


    /**
     * Encodes target according to this encoding by escaping each character found in the
     * first list with the corresponding character in the second
     */
    public String encode(String target) {
      // Null in gives null out.
      if (target == null)
        return null;
      final StringBuffer encodedStringBuf = new StringBuffer(target.length());
      escapeTo(target, encodedStringBuf);
      return encodedStringBuf.toString();
    }


    /**
     * Decodes target according to this encoding--all escaped characters are unescaped
     */
    public String decode(String target) {
      if (target == null)
        return null;
      final StringBuffer decodedStringBuf = new StringBuffer(target.length());
      unescapeTo(target, decodedStringBuf);
      return decodedStringBuf.toString();
    }


    /**
     * Creates a new string encoding
     */
    public StringEncoding(String escapePairs, char escapeChar, boolean supportUnicodes) {
      // Pairs alternate plain char then code, so the length must be even; "\rr" writes '\r' as
      // escapeChar followed by 'r'.
      Basic.assertNoMessage(escapePairs != null);
      Basic.assertNoMessage(escapePairs.length() % 2 == 0);
      pairCount = escapePairs.length() / 2;
      plainChars = new char[pairCount];
      escapeCodes = new char[pairCount];
      for (int pairIndex = 0; pairIndex < pairCount; ++pairIndex) {
        plainChars[pairIndex] = escapePairs.charAt(2 * pairIndex);
        escapeCodes[pairIndex] = escapePairs.charAt(2 * pairIndex + 1);
      }
      this.escapeChar = escapeChar;
      unicodeEscapes = supportUnicodes;
    }


    /**
     * Unicode escapes are on unless turned off explicitly.
     */
    public StringEncoding(String escapePairs, char escapeChar) {
      this(escapePairs, escapeChar, true);
    }


    public StringEncoding(String escapePairs) {
      this(escapePairs, '\\', true);
    }


    /** Arrays of characters and their equivalent encoding */
    private char[] plainChars, escapeCodes;


    /** How many pairs we have */
    private int pairCount;


    /** The escape-character for this encoding */
    private char escapeChar;


    /** Indicates whether unicode escapes are supported */
    private boolean unicodeEscapes;


    /** Hexadecimal code for unicode encoding */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
                                              '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
  }




  /**
   * Escape characters are: 'r (return), 'n' (newline), 'b' (backspace), 't' (tab),
   * 'f' (form feed).
   */
  public final static String STANDARD_ENCODING_DESCRIPTION = "\rr\nn\bb\tt\ff";


  /**
   * The encoding which supports our escape codes (\r\n\b\t\f)
   */
  public final static Strings.StringEncoding STANDARD_ENCODING = new Strings.StringEncoding(STANDARD_ENCODING_DESCRIPTION);


  /**
   * String array encoding characters ";" are delimeters
   */
  private final static Strings.StringEncoding arrayEncoding = new Strings.StringEncoding(STANDARD_ENCODING_DESCRIPTION + ";:");


  /**
   * Decodes a str encoded with the standard encoding
   */
  public static String decode(String str) {
    return STANDARD_ENCODING.decode(str);
  }


  /**
   * Encodes a str using the standard encoding
   */
  public static String encode(String str) {
    return STANDARD_ENCODING.encode(str);
  }


  /**
   * Splits a ";"-delimited string into components and decodes each of them
   */
  public static String[] decodeArray(String str) {
    if (str == null)
      return null;
    // The ';' pair maps to "\:", so an encoded element holds no raw ';' and splitting before
    // decoding is exact. StringTokenizer drops empty tokens: "" gives a zero-length array, and
    // {"", "x"} encodes to ";x" and decodes to {"x"}.
    StringTokenizer strTokens = new StringTokenizer(str, ";");
    ArrayList<String> decodedTokens = new ArrayList<String>();
    while (strTokens.hasMoreTokens()) {
      String encodedToken = strTokens.nextToken();
      decodedTokens.add(arrayEncoding.decode(encodedToken));
    }
    return decodedTokens.toArray(new String[decodedTokens.size()]);
  }


  /**
   * Encodes each string of the array and joins them with ";"
   */
  public static String encodeArray(String[] strArray) {
    if (strArray == null)
      return null;
    StringBuffer encodedString = new StringBuffer();
    for (int i = 0, n = strArray.length; i < n; i++) {
      if (i > 0)
        encodedString.append(';');
      // A null element throws NullPointerException inside escapeTo.
      StringEncoding.encodeInto(arrayEncoding, strArray[i], encodedString);
    }
    return encodedString.toString();
  }


  /**
   * Formats the pattern string with 3 argument
   */
  public static String format(String pattern,
                              Object argument1, Object argument2, Object argument3) {
    // MessageFormat rules apply: format("{0} of {1}", 3, 5, null) gives "3 of 5", and a single
    // quote must be doubled to appear literally.
    return MessageFormat.format(pattern, argument1, argument2, argument3);
  }


  /**
   * Formats the pattern string with 2 argument
   */
  public static String format(String pattern, Object argument1, Object argument2) {
    return MessageFormat.format(pattern, argument1, argument2);
  }


  /**
   * Formats the pattern string with 1 argument
   */
  public static String format(String pattern, Object argument) {
    return MessageFormat.format(pattern, argument);
  }


  /**
   * Formats the pattern string
   */
  public static String format(String pattern, Object[] arguments) {
    // The array is passed straight through as the argument list.
    return MessageFormat.format(pattern, arguments);
  }
}
