/*
 * Default string table, looked up by position: button labels and their mnemonics, message formats
 * with {0} placeholders, and numbers that WizardDialog parses as dialog dimensions.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable
        extends StringArrayResourceBundle {

  public ResTable() {
    // Positions are fixed: 13 and 17 are the default height and width, and 14 and 18 are the extra
    // height and width WizardDialog adds for Linux.
    strings = new String[] {

        "< Back", // 0
        "B", // 1
        "Cancel", // 2
        "Finish", // 3
        "F", // 4
        "Help", // 5
        "New", // 6
        "New file gallery", // 7
        "w", // 8
        "Next >", // 9
        "N", // 10
        "OK", // 11
        "Current step index is {0}.  Cannot set total steps to {1}.", // 12
        "400", // 13
        "80", // 14
        "{0} Wizard not implemented.", // 15
        "{0} - Step {1} of {2}", // 16
        "550", // 17
        "20", // 18
        "Wizards", // 19
        "z", // 20
    };
  }
}
