/*
 * Japanese variant of the application bundle: same two entries, same order, label written as
 * Unicode escapes.
 */
package com.borland.jbuilder.runtime.application;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
  public ResTable_ja() {
    strings = new String[] {
        "\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u5F15\u6570(A):", "a",
    };
  }
}
