/*
 * Default string table for this package's labels, error messages, mnemonic letters and usage text,
 * held as one array.
 */
package com.borland.jbuilder.runtime.applet;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * String resources
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Positions count from 0, and the trailing comments mark positions 1, 12, 26 and 33. Entries
    // marked MessageFormat take the class name as {0}. Single-letter entries are mnemonic
    // characters, of which only the first character is used.
    strings = new String[] {
      "Add",
      "a", // 1
      "Applet height must be an integer",
      "Applet parameters:",
      "Applet width must be an integer",
      "Choose HTML file to run",
      "The class {0} does not exist", // MessageFormat
      "Description",
      "<error>",
      "Exit",
      "f",
      "Height:",
      "h", // 12
      "HTML file:",
      "HTML file (*.html; *.htm)", // HTML file type
      "Info",
      "Main class:",
      "m",
      "Name",
      "The applet {0} does not have a public constructor {0}()",
      "No parameters",
      "The class {0} is not a subclass of java.awt.Applet", // MessageFormat
      "OK",
      "Parameter",
      "p",
      "Remove",
      "r", // 26
      "Start",
      "Stop",
      "Usage: AppletTestbed <width> <height> <classname> [<name> <value> ...]",
      "Type",
      "Value",
      "Width:",
      "w" // 33
    };
  }
}
