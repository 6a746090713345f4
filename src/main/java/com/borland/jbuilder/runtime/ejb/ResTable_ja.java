/*
 * Japanese variant of the application server bundle: the same eleven entries in the same order.
 * Label text is written as Unicode escapes, while the mnemonic letters and the jar-list label are
 * unchanged.
 */
package com.borland.jbuilder.runtime.ejb;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
  public ResTable_ja() {
    strings = new String[] {
        "\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30B5\u30FC\u30D0\u30FC\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u540D(N):",
        "n",
        "\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30B5\u30FC\u30D0\u30FC:",
        "\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30B5\u30FC\u30D0\u30FC\u5F15\u6570(P):",
        "p",
        "EJB jars:",
        "e",
        "\u4E0B\u3078(D)",
        "d",
        "\u4E0A\u3078(U)",
        "u",
    };
  }
}
