/*
 * English text table for the application wizard, held as one array read by position. Most labels
 * are followed by a one-letter mnemonic entry, e.g. 31 "Generate menu bar" and 32 "m".
 * ApplicationWizardPage2 reads its title, instructions, labels and check box texts from here by
 * these numbers.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Only fills the strings array inherited from StringArrayResourceBundle; lookup is left to the
 * base class.
 */
public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        // Entries are addressed by index, and ResTable_ja keeps the same order entry for entry, so
        // adding or removing one here shifts every later number used by callers and breaks the
        // match. A mnemonic is a letter of its paired text, e.g. 13 "r" in 12 "Center frame on
        // screen". The trailing comma after entry 60 is legal in a Java array initializer.
        strings = new String[] {
            /* 0 */   "A",
            /* 1 */   "_AboutBox",
            /* 2 */   "Close the dialog on a button event",
            /* 3 */   "Application",
            /* 4 */   "Application",
            /* 5 */   "Fill in the following fields to define the frame class for your new Java application. ",
            /* 6 */   "Once created, this frame class can be customized using the visual designer.",
            /* 7 */   "Application Wizard",
            /* 8 */   "Close the dialog",
            /* 9 */   "Cannot build class",
            /* 10 */   "Cannot build source file path",
            /* 11 */   "Cannot create source file",
            /* 12 */   "Center frame on screen",
            /* 13 */   "r",
            /* 14 */   "Center the window",
            /* 15 */   "Class:",
            /* 16 */   "C",
            /* 17 */   "\"Close File\"",
            /* 18 */   "Component initialization",
            /* 19 */   "Construct the application",
            /* 20 */   "Construct the frame",
            /* 21 */   "Creates a new Application",
            /* 22 */   "Enter application class details",
            /* 23 */   "Enter frame class details",
            /* 24 */   "Error",
            /* 25 */   "File | Exit action performed",
            /* 26 */   "Frame",
            /* 27 */   "Frame Title",
            /* 28 */   "Generate status bar",
            /* 29 */   "Generate About dialog",
            /* 30 */   "d",
            /* 31 */   "Generate menu bar",
            /* 32 */   "m",
            /* 33 */   "s",
            /* 34 */   "Generate toolbar",
            /* 35 */   "o",
            /* 36 */   "Generate header comments",
            /* 37 */   "G",
            /* 38 */   "Help | About action performed",
            /* 39 */   "\"Help\"",
            /* 40 */   "[Your Icon]",
            /* 41 */   "[Your Image]",
            /* 42 */   "Fill in the following fields to quickly define and create a new Java application. ",
            /* 43 */   "The application will consist of a main application class and a Frame class that you can customize using the visual designer.",
            /* 44 */   "Invalid Class Name",
            /* 45 */   "Invalid Package Name",
            /* 46 */   "Main method",
            /* 47 */   "About",
            /* 48 */   "Exit",
            /* 49 */   "File",
            /* 50 */   "Help",
            /* 51 */   "Ok",
            /* 52 */   "\"Open File\"",
            /* 53 */   "Options:",
            /* 54 */   "Pack frames that have useful preferred size info, e.g. from their layout",
            /* 55 */   "Package:",
            /* 56 */   "P",
            /* 57 */   "Title:",
            /* 58 */   "T",
            /* 59 */   "Validate frames that have preset sizes",
            /* 60 */   "Overridden so we can exit when window is closed",


        };
    }
}
