/*
 * Supplies the wizard's user-facing strings as one fixed array of messages, labels and format
 * patterns.
 */
package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        // The trailing comments number each entry's position in the array, so inserting or
        // reordering entries shifts every later one. Entry 16 holds a {0} placeholder that is
        // filled with a file name. Entry 18 is a single letter whose first character becomes the
        // action's mnemonic.
        strings = new String[] {
            "Specified DataModule class cannot be found -- be sure you compile it first.",  // 0
            "Select DataModule",                                    // 1
            "Cannot add DataModule to itself",                      // 2
            "Error adding new subcomponent -- sorry",               // 3
            "Error adding DataModule",                              // 4
            "Selected node cannot be modified",                     // 5
            "Create new instance of DataModule",                    // 6
            "Caller sets instance with setModule()",                // 7
            "Share (static) instance of DataModule",                // 8
            "DataModule Class",                                     // 9

            "dataModule",                                           // 10

            "Field name:",                                          // 11

            "Select an existing DataModule and how to reference it.",   // 12
            "Java Field Declaration",                               // 13
            "You must specify a valid DataModule class to use",     // 14
            "Sorry -- {0} is not a DataModule",                    // 15
            "Scanning {0} ...",                                     // 16
            "The name you specified is already in use -- please choose another", // 17
            "U",                                                    // 18
            "Create reference to DataModule",                       // 19
            "Select DataModule object and options",                 // 20
            "Use DataModule...",                                    // 21

            "Use DataModule Wizard",                                // 22
        };
    }
}
