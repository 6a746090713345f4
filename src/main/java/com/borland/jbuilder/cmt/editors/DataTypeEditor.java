package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.Variant;

/**
 * Edits the data type of a column: one of the Variant types, written as its Variant constant.
 */
public class DataTypeEditor extends IntegerTagEditor {
  /**
   * In the same order as NAMES: index i of each describes one type.
   */
  static final int[] TYPES = {Variant.UNASSIGNED_NULL, Variant.BYTE, Variant.SHORT, Variant.INT,
      Variant.LONG, Variant.FLOAT, Variant.DOUBLE, Variant.BIGDECIMAL, Variant.BOOLEAN,
      Variant.INPUTSTREAM, Variant.DATE, Variant.TIME, Variant.TIMESTAMP, Variant.STRING,
      Variant.OBJECT};
  static final String[] NAMES = {"UNASSIGNED_NULL", "BYTE", "SHORT", "INT", "LONG", "FLOAT",
      "DOUBLE", "BIGDECIMAL", "BOOLEAN", "INPUTSTREAM", "DATE", "TIME", "TIMESTAMP", "STRING",
      "OBJECT"};

  /**
   * E.g. "INT" becomes "com.borland.dx.dataset.Variant.INT"; the full name needs no import.
   */
  static String[] initStrings() {
    String[] strings = new String[NAMES.length];
    for (int i = 0; i < strings.length; i++)
      strings[i] = "com.borland.dx.dataset.Variant." + NAMES[i];
    return strings;
  }

  public DataTypeEditor() {
    super(TYPES, NAMES, initStrings());
  }
}
