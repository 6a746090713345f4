/*
 * Supplies the English text for the linkage dialog as a StringArrayResourceBundle, where each
 * message is found by its position in the array rather than by a key. The index comments mark
 * those positions; inserting or removing an entry shifts every later index, so ResTable_ja must
 * keep the same order and count, 34 entries numbered 00 to 33.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    // The comma after the last entry is allowed in a Java array initializer and adds no element,
    // so the length stays 34.
    strings = new String[]{
      /* 00 */ "Allow cascading deletes",
      /* 01 */ "Allow cascading updates",
      /* 02 */ "Cancel",
      /* 03 */ "Circular relations not allowed.",
      /* 04 */ "Clear All",
      /* 05 */ "Clear Column",
      /* 06 */ "Clear Row",
      /* 07 */ "Click for list of columns",
      /* 08 */ "Delay fetch of detail until needed",
      /* 09 */ "Detail query:",
      /* 10 */ "Detail query columns",
      /* 11 */ "Duplicate linkage not allowed.",
      /* 12 */ "A column name cannot be empty.",
      /* 13 */ "Help",
      /* 14 */ "Indeterminate",
      /* 15 */ "Link Queries",
      /* 16 */ "Many-to-many",
      /* 17 */ "Many-to-one",
      /* 18 */ "Master query columns",
      /* 19 */ "LinkageGridPanel: missing at least one parameter.",
      /* 20 */ "LinkageGridPanel: missing detail parameter.",
      /* 21 */ "LinkageGridPanel: missing master parameter.",
      /* 22 */ "New Row",
      /* 23 */ "Many-to-many relationships are not allowed.",
      /* 24 */ "At least one pair of columns must be selected",
      /* 25 */ "Self-joins are not allowed.",
      /* 26 */ "OK",
      /* 27 */ "One-to-many",
      /* 28 */ "One-to-one",
      /* 29 */ "pair",
      /* 30 */ "Relation:  ",
      /* 31 */ "Master query:",
      /* 32 */ "Specify relationship of master query to detail query:",
      /* 33 */ "Table Linkage",
    };
  }
}
