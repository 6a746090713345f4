/*
 * Japanese string table with the same 34 positions in the same order as ResTable, so each position
 * carries the same message in both.
 */
package com.borland.jbuilder.runtime.applet;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * String resources
 */
public class ResTable_ja
    extends StringArrayResourceBundle {
  public ResTable_ja() {
    // Entries are written as Unicode escapes. Labels that have a mnemonic also show the letter in
    // parentheses, e.g. (A), (R) and (W), while the single-letter entries, the usage text and a
    // few labels stay in English. Placeholders such as {0} must be kept because MessageFormat
    // fills them. An entry added here must go in at the same position in ResTable, or the two
    // tables no longer line up.
    strings = new String[] {
      "\u8FFD\u52A0(A)",
      "a", // 1
      "\u30A2\u30D7\u30EC\u30C3\u30C8\u306E\u9AD8\u3055\u306F\u6574\u6570\u5024\u304C\u5FC5\u8981\u3067\u3059",
      "\u30A2\u30D7\u30EC\u30C3\u30C8\u5F15\u6570(P):",
      "\u30A2\u30D7\u30EC\u30C3\u30C8\u306E\u5E45\u306F\u6574\u6570\u5024\u304C\u5FC5\u8981\u3067\u3059",
      "\u5B9F\u884C\u3059\u308B HTML \u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044",
      "\u30AF\u30E9\u30B9 {0} \u306F\u5B58\u5728\u3057\u307E\u305B\u3093", // MessageFormat
      "\u8AAC\u660E",
      "<\u30A8\u30E9\u30FC>",
      "\u7D42\u4E86",
      "f",
      "\u9AD8\u3055(H):",
      "h", // 12
      "HTML \u30D5\u30A1\u30A4\u30EB(F):",
      "HTML \u30D5\u30A1\u30A4\u30EB (*.html; *.htm)",
      "Info",
      "\u30E1\u30A4\u30F3\u30AF\u30E9\u30B9(M):",
      "m",
      "\u540D\u524D",
      "\u30A2\u30D7\u30EC\u30C3\u30C8 {0} \u306B public \u30B3\u30F3\u30B9\u30C8\u30E9\u30AF\u30BF\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093 {0}()",
      "No parameters",
      "\u30AF\u30E9\u30B9 {0} \u306F java.awt.Applet \u306E\u30B5\u30D6\u30AF\u30E9\u30B9\u3067\u306F\u3042\u308A\u307E\u305B\u3093", // MessageFormat
      "OK",
      "\u5F15\u6570",
      "p",
      "\u524A\u9664(R)",
      "r", // 26
      "\u958B\u59CB",
      "\u505C\u6B62",
      "Usage: AppletTestbed <width> <height> <classname> [<name> <value> ...]",
      "Type",
      "\u5024",
      "\u5E45(W):",
      "w" // 33
    };
  }
}
