package com.borland.jbuilder.wizard.iface;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Strings are looked up by index, so order here must stay the same; {0} is filled by
 * Strings.format.
 */
public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    // Index 2 takes the class name and 9 the method name; 0, 4 and 8 are single-letter mnemonics.
    strings = new String[] {
        "S", // this is really a mnemonic for a one and only control, only occupying one resource
        "Select class:",
        "Implement this {0} method",
        "Implement Interface...",
        "I", // this is as well a mnemonic
        "If the interface you would like to implement is not in the listing, check your project's classpath.",
        "Select from the listing of available interfaces to implement. ",
        "Available interfaces:",
        "I", // this is as well a mnemonic
        "Method {0}() not yet implemented.",

        "Select a Java interface to implement", //page title

        // wizard action description
        "Implements a Java interface in the current class",

        "Implement Interface Wizard"
    };
  }
}
