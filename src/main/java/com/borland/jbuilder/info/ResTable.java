/*
 * Fills the inherited strings array with the default-language texts. Each position holds the same
 * message as in the Japanese table, and {0} and {1} mark arguments filled in by Strings.format.
 */
package com.borland.jbuilder.info;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
        "Copyright (c) 1996-2000 Example Software Inc.  All rights reserved.",
        "Enterprise", "Foundation", "JBuilder 4",
        "Licensed to {0}, {1}", "Licensed to {0}", "JBuilder Licensing",
        "{0} {1}", "Professional", "Trial expires in {0} days",
        "Trial expires tomorrow",
        "Unable to access user's home directory",
        "Unable to find licensing information.\nPlease consult printed documentation for license terms.",
        "Unlicensed", "{0} -- Windows Edition"
    };
  }
}
