/*
 * Labels and single-letter mnemonics for the application server page. Entries carry no keys, so
 * the _ja table keeps the same eleven entries in the same order.
 */
package com.borland.jbuilder.runtime.ejb;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
        "Application server instance name:",
        "n",
        "Application server:",
        "Application server parameters:",
        "p",
        "EJB jars:",
        "e",
        "Move Down",
        "d",
        "Move Up",
        "u",
    };
  }
}
