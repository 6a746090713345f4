/*
 * Supplies the counterparts of the default message table under the _ja locale suffix, with the
 * same fourteen indices so that each key selects the matching message in either table.
 */
package com.borland.primetime.node;

public class ResTable_ja
    extends com.borland.primetime.util.StringArrayResourceBundle {

  public ResTable_ja() {
    strings = new String[] {
        /* 0 */ "\u8FFD\u52A0\u8A2D\u5B9A",
        /* 1 */ "\u3059\u3079\u3066",
        /* 2 */ "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8 {0} \u3092\u8AAD\u307F\u8FBC\u3081\u307E\u305B\u3093",
        /* 3 */ "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8 {0} \u3092\u66F8\u304D\u8FBC\u3081\u307E\u305B\u3093",
        /* 4 */ "GIF \u30A4\u30E1\u30FC\u30B8",
        /* 5 */ "\u3059\u3079\u3066\u306E JBuilder \u30D5\u30A1\u30A4\u30EB",
        /* 6 */ "\u3059\u3079\u3066\u306E JBuilder \u30D5\u30A1\u30A4\u30EB",
        /* 7 */ "\u3059\u3079\u3066\u306E JBuilder \u30D7\u30ED\u30B8\u30A7\u30AF\u30C8",
        /* 8 */ "JPEG \u30A4\u30E1\u30FC\u30B8",
        /* 9 */ "PNG \u30A4\u30E1\u30FC\u30B8",
        /* 10 */ "\u30C6\u30AD\u30B9\u30C8\u30D5\u30A1\u30A4\u30EB",
        /* 11 */ "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30D5\u30A1\u30A4\u30EB\u3092\u8AAD\u307F\u8FBC\u3081\u307E\u305B\u3093: ",
        /* 12 */ "{0} [\u30BF\u30A4\u30D7 ''{1}'']",
        /* 13 */ "Untitled",
    };
  }
}
