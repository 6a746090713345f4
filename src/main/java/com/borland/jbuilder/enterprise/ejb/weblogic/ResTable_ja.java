package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * The subclass adds no methods of its own. All it contributes is the content of the inherited
 * strings field, set once for each instance.
 */
public class ResTable_ja extends StringArrayResourceBundle {
  /**
   * The table is built in the no-argument constructor rather than in a static initializer. Each
   * instance therefore gets its own freshly allocated array.
   */
  public ResTable_ja() {
    // The array has no keys besides position, so inserting, removing or reordering an entry shifts
    // every later index and changes what any positional lookup returns; keep the inline index
    // comments in step. Entries 5, 9 and 11 hold the letters matching the (C), (X) and (U) markers
    // at the end of entries 4, 8 and 10, and entry 43 matches the (W) in entry 34. The trailing
    // spaces in entries 17, 37 and 38 and the newline ending entry 39 are part of the stored text.
    strings = new String[] {
      /* 0 */ "\u30ad\u30E3\u30F3\u30BB\u30EB",
      /* 1 */ "WebLogic Query Language \u306B\u5909\u63DB\u3067\u304D\u306A\u3044\u30AF\u30A8\u30EA\u30FC\u30BF\u30A4\u30D7\u3067\u3059",
      /* 2 */ "{1} \u306E \"{0}\" \u306F\u30DE\u30C3\u30D7\u3067\u304D\u307E\u305B\u3093",
      /* 3 */ "\u30AF\u30E9\u30B9\u30D1\u30B9\u306B\u30B9\u30DA\u30FC\u30B9\u304C\u542B\u307E\u308C\u3066\u3044\u308B\u3068\u3001WebLogic ejbc \u30E6\u30FC\u30C6\u30A3\u30EA\u30C6\u30A3\u3067\u6DF1\u523B\u306A\u30B3\u30F3\u30D1\u30A4\u30EB\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3059\u308B\u53EF\u80FD\u6027\u304C\u3042\u308A\u307E\u3059",
      /* 4 */ "\u30B3\u30F3\u30D1\u30A4\u30E9\u30D1\u30B9(C):",
      /* 5 */ "c",
      /* 6 */ "\u30B3\u30F3\u30D1\u30A4\u30E9\u306E\u9078\u629E",
      /* 7 */ "Jar \u306E\u9078\u629E",
      /* 8 */ "\u5916\u90E8\u30B3\u30F3\u30D1\u30A4\u30E9\u3067\u30B9\u30BF\u30D6\u30D5\u30A1\u30A4\u30EB\u3092\u30B3\u30F3\u30D1\u30A4\u30EB(X)",
      /* 9 */ "x",
      /* 10 */ "WebLogic EJBC \u3067\u30B9\u30BF\u30D6\u30D5\u30A1\u30A4\u30EB\u3092\u751F\u6210(U)",
      /* 11 */ "u",
      /* 12 */ "\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF\u306E\u5909\u63DB\u30A8\u30E9\u30FC",
      /* 13 */ "\u30C6\u30F3\u30DD\u30E9\u30EA\u30D5\u30A1\u30A4\u30EB {0} \u4F5C\u6210\u6642\u306B I/O \u30A8\u30E9\u30FC",
      /* 14 */ "\u30D8\u30EB\u30D7",
      /* 15 */ "\u4E0D\u6B63\u306A\u5F15\u6570\u304C\u3042\u308A\u307E\u3059",
      /* 16 */ "\u4E0D\u6B63\u306A\u30BF\u30B0 {0} \u304C\u3042\u308A\u307E\u3059",
      /* 17 */ "WebLogic ejbc \u30C4\u30FC\u30EB\u306E\u8D77\u52D5\u30A8\u30E9\u30FC  ",
      /* 18 */ "[\u30C4\u30FC\u30EB|\u30A8\u30F3\u30BF\u30FC\u30D7\u30E9\u30A4\u30BA\u8A2D\u5B9A|\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30B5\u30FC\u30D0\u30FC|WebLogic] \u3067\u8A2D\u5B9A\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044",
      /* 19 */ "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30AF\u30E9\u30B9\u30D1\u30B9\u4E0A\u3067 WebLogic \u30AF\u30E9\u30B9\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F",
      /* 20 */ "Jar \u304C\u9078\u629E\u3055\u308C\u3066\u3044\u307E\u305B\u3093",
      /* 21 */ "\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF {0} \u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093",
      /* 22 */ "OK",
      /* 23 */ "\u30B9\u30BF\u30D6\u30D5\u30A1\u30A4\u30EB\u306E\u751F\u6210",
      /* 24 */ "\u30C6\u30F3\u30DD\u30E9\u30EA\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306E\u30D1\u30B9\u306B\u30B9\u30DA\u30FC\u30B9\u304C\u542B\u307E\u308C\u3066\u3044\u308B\u3068\u3001WebLogic ejbc \u30E6\u30FC\u30C6\u30A3\u30EA\u30C6\u30A3\u3067\u6DF1\u523B\u306A\u30B3\u30F3\u30D1\u30A4\u30EB\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3059\u308B\u53EF\u80FD\u6027\u304C\u3042\u308A\u307E\u3059",
      /* 25 */ "\u30AF\u30A8\u30EA\u30FC\u3092\u5909\u63DB\u3067\u304D\u307E\u305B\u3093: {0}: {1}",
      /* 26 */ "WebLogic Application Server",
      /* 27 */ "5.1",
      /* 28 */ "\u914D\u5E03\u3059\u308B\u3044\u305A\u308C\u306E Jar \u3082\u898B\u3064\u304B\u308A\u307E\u305B\u3093",
      /* 29 */ "WebLogic 5.1 \u914D\u5E03\u30C4\u30FC\u30EB\u3092\u8D77\u52D5\u3067\u304D\u307E\u305B\u3093",
      /* 30 */ "WebLogic 5.1 \u914D\u5E03\u30A8\u30E9\u30FC",
      /* 31 */ "### \u30A8\u30E9\u30FC: {0} \u884C: {1}",
      /* 32 */ "{0} \u30A8\u30E9\u30FC, {1} \u8B66\u544A",
      /* 33 */ "WebLogic \u78BA\u8A8D\u4E2D {0}...",
      /* 34 */ "WebLogic \u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA(W):",
      /* 35 */ "\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u304C\u7A7A\u3067\u3059",
      /* 36 */ "\u914D\u5E03\u3059\u308B Jar \u304C\u9078\u629E\u3055\u308C\u3066\u3044\u307E\u305B\u3093",
      /* 37 */ "WebLogic \u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30B5\u30FC\u30D0\u30FC\u306E\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3055\u308C\u3066\u3044\u308B\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u3092\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002  ",
      /* 38 */ "WebLogic 5.1 (\u307E\u305F\u306F\u305D\u308C\u4EE5\u964D\u306E\u30D0\u30FC\u30B8\u30E7\u30F3) \u304C\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306B\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3055\u308C\u3066\u3044\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002  ",
      /* 39 */ "WebLogic \u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u304C\u6B63\u3057\u304F\u3042\u308A\u307E\u305B\u3093\n",
      /* 40 */ "{0} \u306F\u5B58\u5728\u3057\u307E\u305B\u3093",
      /* 41 */ "WebLogic",
      /* 42 */ "### \u8B66\u544A: {0} \u884C: {1}",
      /* 43 */ "W",
    };
  }
}
