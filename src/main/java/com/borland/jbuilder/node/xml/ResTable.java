/*
 * Labels for the XML structure tree in the default locale, looked up by position index.
 */
package com.borland.jbuilder.node.xml;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
        "Errors", //0
        "root", //1
    };
  }
}
