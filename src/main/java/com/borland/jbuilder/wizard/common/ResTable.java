/*
 * Holds the wizard's user-facing messages in a fixed array handed to the StringArrayResourceBundle
 * base through its strings field; nothing here names the entries, so each is identified by its
 * place in the array. The {0} and {1} markers are MessageFormat-style argument slots.
 */
package com.borland.jbuilder.wizard.common;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    String[] strings = new String[]{"Default value \"{0}\" is not a valid {1}.",
                                    "Error", "Invalid Default",
                                    "Invalid Type", "Must be one of ",
                                    "Overwrite existing file?",
                                    "Parameter name must be a valid HTML NAME token. \"{0}\" contains invalid characters.",
                                    "Parameter name not entered.",
                                    "Parameter type not entered.",
                                    "Variable name must be a valid Java identifier. \"{0}\" contains invalid characters.",
                                    "Variable name not entered."};

    this.strings = strings;
  }
}
