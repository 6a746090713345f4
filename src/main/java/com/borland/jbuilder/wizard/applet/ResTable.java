/*
 * Supplies the wizard's default-language text as a single positional array of labels, messages,
 * one-letter mnemonic keys and pieces of generated output. Entries line up one for one with
 * ResTable_ja, so adding or removing an entry here shifts every later position and must be
 * mirrored there.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.primetime.util.StringArrayResourceBundle;

public
class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        // Some sentences are split across two neighbouring entries, with the first part ending in
        // a space, so a caller has to join them in order.
        strings = (new String[] {
                "Add Parameter", "A", "A", "Applet", "l", "Applet Wizard",
                "Base class:", "A", "Construct the applet", "Destroy the applet",
                "Get Applet information", "Get a parameter value", "Get parameter info",
                "Initialize the applet", "Component initialization", "Main method",
                "Start the applet", "Stop the applet",
                "static initializer for setting look & feel",
                "Can't create source file", "Class:", "C", "C",
                "Creates a new Applet", "Default",
                "d:/this/is/the/effective/filename.java", "Desc",
                "Enter applet class details", "Enter applet parameters",
                "HTML details", "Error", "G", "Generate standard methods", "M",
                "Generate header comments", "O", "I", "HTML Test Page",
                "Place in output directory", "O", "Invalid Class Name",
                "Invalid Package Name", ": Can't build class",
                "Can't build file path to ", ":  Can't create HTML node",
                ":  Can't create source file", ":  Can't create source node",
                ":  Class already exists", "Name*", "M", "Package:", "P",
                "Fill in the following fields to quickly define and create ",
                "a new Java applet.",
                "Enter the details for the generated HTML page ",
                "in the fields below.", "Align:", "Codebase:",
                "Generate HTML Page", "Height:", "Name:", "Title:", "Width:",
                "HSpace:", "VSpace:", "Remove Parameter", "R",
                "* - Required Field", "Can run standalone", "R", "middle",
                "Applet Information", "TestApplet", "Applet", "Applet Frame",
                "will appear below in a Java enabled browser.", "HTML Test Page",
                "T", "Type*", "Variable*", "W", "S", "V"
        });
    }
}
