package com.borland.jbuilder.wizard.common;

import com.borland.primetime.util.CharsetName;

import java.util.HashSet;
import java.util.Set;

/**
 * Utilities to add the system's charset to content type strings when the
 * system's default encoding is not one of the registered default encodings.
 */
public final class CharsetUtil {

  /**
   * The IANA name of the system's default encoding.
   */
  private final static String systemIanaName;

  /**
   * A set of IANA names of the default encodings.
   */
  private final static Set defaultEncodings;

  static {
    // A null result here makes isCustomEncoding false, so content types are then left without a
    // charset.
    systemIanaName = CharsetName.javaToIANA(System.getProperty("file.encoding"));
    defaultEncodings = new HashSet();
    // Only these two names count as defaults at startup; any other system encoding adds a charset
    // parameter.
    registerDefaultEncoding("ISO-8859-1");
    registerDefaultEncoding("windows-1252");
  }

  /**
   * Adds charset encoding to the given param value.
   *
   * @param value The original value that you want conveyed in the default encoding.
   * @return If the system's default encoding is considered a default, the value will be unchanged.
   * Otherwise, the value will be appended with a charset.
   */
  public static String encodeContentType(final String value) {
    if (isCustomEncoding()) {
      // Example: with a system name of UTF-8, "text/html" becomes "text/html; charset=UTF-8".
      return value + ";" + " charset=" + systemIanaName;
    }
    else {
      return value;
    }
  }

  /**
   * Returns the result of encodeContentType() wrapped in quotes
   */
  public static String quotedContentType(final String contentType) {
    return '"' + encodeContentType(contentType) + '"';
  }

  /**
   * Returns the system default's name using IANA notation
   */
  public static String getSystemIanaName() {
    return systemIanaName;
  }

  /**
   * Returns true if the system's default encoding is not one of the defaults.
   */
  public static boolean isCustomEncoding() {
    // True only when the system name is known and is not in the default set; the set matches names
    // exactly, case included.
    return (systemIanaName != null) && (!defaultEncodings.contains(systemIanaName));
  }

  /**
   * Remove an encoding from the default encoding set.
   *
   * @param ianaName The IANA name of the encoding to remove.
   */
  public static boolean removeDefaultEncoding(final String ianaName) {
    return defaultEncodings.remove(ianaName);
  }

  /**
   * Adds an encoding to the default encoding set.
   *
   * @param ianaName The IANA name of the encoding to add.
   */
  public static void registerDefaultEncoding(final String ianaName) {
    // Null is ignored so the set never holds a null; adding a name already present changes
    // nothing.
    if (ianaName != null) defaultEncodings.add(ianaName);
  }

}
