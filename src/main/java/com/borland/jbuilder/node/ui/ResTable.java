/*
 * The default string array for this resource bundle. ResTable_ja holds an array of the same length
 * in the same order, and entry 3 keeps a {0} placeholder for a formatted value.
 */
package com.borland.jbuilder.node.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable
          extends StringArrayResourceBundle
{
  public ResTable()
  {
    this.strings = new String[]{
            "Enable source package discovery and compilation", "s", "Automatic source packages", "Copyright (c) {0}", "Encoding:", "e", "General", "Value must be an integer greater than zero", "Class JavaDoc fields:",
            "j", "Deepest package exposed:", "d", "Packages", "Company:", "Copyright:", "Description:", "Title:", "Label", "Text", "1.0" };
  }
}
