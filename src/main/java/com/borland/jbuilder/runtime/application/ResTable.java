/*
 * String bundle for the application runtime page: one label followed by its single-letter
 * mnemonic.
 */
package com.borland.jbuilder.runtime.application;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
        "Application parameters:", "a",
    };
  }
}
