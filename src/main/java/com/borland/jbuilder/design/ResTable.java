/*
 * Default title of the Design property page, read as message 0.
 */
package com.borland.jbuilder.design;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle{
  public ResTable() {
    strings = new String[] {
      /* 0 */ "Design",
    };
  }
}
