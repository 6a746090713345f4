/*
 * Translates Java charset names into IANA names using a fixed table that is filled once when the
 * class loads. Each key is first passed through resolveAliasName, and each lookup passes its
 * argument through the same step. Because both sides are normalized, any alias the runtime knows
 * for a listed charset finds the same entry. Names not in the table yield null.
 */
package com.borland.primetime.util;

import java.util.HashMap;

import java.nio.charset.Charset;

/**
 * Converts character set names from Java to IANA.
 */
public class CharsetName {

  /**
   * Returns the canonical charset name for an alias, or the input itself when no charset has
   * that name, so table keys and lookups use the same form.
   */
  private static String resolveAliasName(String encoding) {
    try {
      // Charset.forName throws unchecked exceptions for illegal or unsupported names, and for
      // null. These are caught below.
      return Charset.forName(encoding).name();
    }
    catch (RuntimeException ex) {
      // A name the runtime cannot resolve is kept as written. Its table key and any lookup then
      // match only on that exact spelling.
      return encoding;
    }
  }

  //
  // Java to IANA table
  //
  private static HashMap javaToIanaMap = new HashMap(40);

  static {
    // If two source names resolve to the same canonical name, the later put replaces the earlier
    // one. Order only matters when their IANA values differ.
    javaToIanaMap.put(resolveAliasName("ASCII7"), "us-ascii");
    javaToIanaMap.put(resolveAliasName("8859_1"), "iso-8859-1");
    javaToIanaMap.put(resolveAliasName("8859_2"), "iso-8859-2");
    javaToIanaMap.put(resolveAliasName("8859_3"), "iso-8859-3");
    javaToIanaMap.put(resolveAliasName("8859_4"), "iso-8859-4");
    javaToIanaMap.put(resolveAliasName("8859_5"), "iso-8859-5");
    javaToIanaMap.put(resolveAliasName("8859_6"), "iso-8859-6");
    javaToIanaMap.put(resolveAliasName("8859_7"), "iso-8859-7");
    javaToIanaMap.put(resolveAliasName("8859_8"), "iso-8859-8");
    javaToIanaMap.put(resolveAliasName("8859_9"), "iso-8859-9");
    javaToIanaMap.put(resolveAliasName("Cp437"), "IBM437");
    javaToIanaMap.put(resolveAliasName("Cp737"), "IBM737");
    javaToIanaMap.put(resolveAliasName("Cp775"), "IBM775");
    javaToIanaMap.put(resolveAliasName("Cp850"), "IBM850");
    javaToIanaMap.put(resolveAliasName("Cp852"), "IBM852");
    javaToIanaMap.put(resolveAliasName("Cp855"), "IBM855");
    javaToIanaMap.put(resolveAliasName("Cp857"), "IBM857");
    javaToIanaMap.put(resolveAliasName("Cp860"), "IBM860");
    javaToIanaMap.put(resolveAliasName("Cp861"), "IBM861");
    javaToIanaMap.put(resolveAliasName("Cp863"), "IBM863");
    javaToIanaMap.put(resolveAliasName("Cp865"), "IBM865");
    javaToIanaMap.put(resolveAliasName("Cp866"), "IBM866");
    javaToIanaMap.put(resolveAliasName("Cp869"), "IBM869");
    javaToIanaMap.put(resolveAliasName("Cp874"), "IBM874");
    javaToIanaMap.put(resolveAliasName("Cp1250"), "windows-1250");
    javaToIanaMap.put(resolveAliasName("Cp1251"), "windows-1251");
    javaToIanaMap.put(resolveAliasName("Cp1252"), "windows-1252");
    javaToIanaMap.put(resolveAliasName("Cp1253"), "windows-1253");
    javaToIanaMap.put(resolveAliasName("Cp1254"), "windows-1254");
    javaToIanaMap.put(resolveAliasName("Cp1255"), "windows-1255");
    javaToIanaMap.put(resolveAliasName("Cp1256"), "windows-1256");
    javaToIanaMap.put(resolveAliasName("Cp1257"), "windows-1257");
    javaToIanaMap.put(resolveAliasName("JIS"), "iso-2022-jp");
    javaToIanaMap.put(resolveAliasName("SJIS"), "Shift_JIS");
    // Maps to the same IANA name as SJIS, so either spelling gives "Shift_JIS".
    javaToIanaMap.put(resolveAliasName("MS932"), "Shift_JIS");
    javaToIanaMap.put(resolveAliasName("EUCJIS"), "EUC-JP");
    javaToIanaMap.put(resolveAliasName("KSC5601"), "KS_C_5601-1987");
    javaToIanaMap.put(resolveAliasName("GB2312"), "GB2312");
  }

  /**
   * Returns IANA encoding name for supplied Java encoding
   *
   * @param canonicalJavaName Java encoding name
   * @return IANA encoding name, or null if unknown
   */
  public static String javaToIANA(String canonicalJavaName) {
    // A null argument makes resolveAliasName return null. Since no key in the table is null,
    // HashMap.get returns null.
    return (String) javaToIanaMap.get(resolveAliasName(canonicalJavaName));
  }
}
