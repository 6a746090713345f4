/*
 * Japanese labels that match the default table entry for entry, at the same positions.
 */
package com.borland.jbuilder.node.xml;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
  public ResTable_ja() {
    strings = new String[] {
        "エラー", //0
        "root", //1
    };
  }
}
