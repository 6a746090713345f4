/*
 * Japanese title of the Design property page at the same index.
 */
package com.borland.jbuilder.design;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle{
  public ResTable_ja() {
    strings = new String[] {
      /* 0 */ "設計",
    };
  }
}
