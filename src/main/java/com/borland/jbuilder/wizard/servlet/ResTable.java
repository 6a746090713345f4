/*
 * Holds the English strings of the servlet wizard in one array, addressed by position rather than
 * by key. Single-letter entries are mnemonic characters that the pages read with charAt(0). For
 * example, index 40 gives 'P' for the package label, 13 gives 'C' for the class label, and 66, 67,
 * 68 and 65 give 'G', 'O', 'U' and 'D' for the four method check boxes.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * English strings of the servlet wizard, looked up by index.
 */
public class ResTable extends StringArrayResourceBundle {
  /**
   * The bundle has no other state, so the table is the whole of its content.
   */
  public ResTable() {
    // Inserting or removing an entry shifts every later index, so new strings belong at the end.
    // Entries 10 and 39 carry a {0} placeholder for a servlet name. Entries 50 and 51 are two
    // halves of one sentence.
    strings = new String[] {
        "Add Parameter",
        "A",
        "C",
        "Background color :",
        "Clean up resources",
        "Process the HTTP Delete request",
        "Process the HTTP Get request",
        "Process the HTTP Post request",
        "Process the HTTP Put request",
        "Initialize global variables",
        "Click here to call Servlet: {0}",
        "Can't create source file",
        "Class:",
        "C",
        "Creates a new Servlet",
        "Default",
        "Desc",
        "Edit SHTML file details",
        "Enter servlet parameters",
        "Enter servlet details",
        "Error",
        "File:",
        "Generate header comments",
        "L",
        "S",
        "T",
        "Generate Link ",
        "Generate SHTML File",
        "M",
        "Implement Methods",
        "Invalid Class Name",
        "Invalid Package Name",
        ": Can't build class",
        "Can't build file path to ",
        ":  Can't create HTML node",
        ":  Can't create source file",
        ":  Can't create source node",
        ":  Class already exists",
        "Name*",
        "Output from servlet <code>{0}</code> GET:",
        "P",
        "Package:",
        "press Submit to post to servlet ",
        "Remove Parameter",
        "R",
        "* - Required Field",
        "Reset",
        "<p>The servlet has received a GET. This is the reply.</p>",
        "<p>The servlet has received a POST. This is the reply.</p>",
        "SHTML file options",
        "Modify the options for a sample SHTML file that ",
        "can be used to execute the servlet.",
        "Servlet",
        "Fill in the following fields to quickly define a servlet and the methods it supports.",
        "l",
        "Servlet Wizard",
        "S",
        "Single Thread Model",
        "Submit",
        "TODO: implement GET",
        "TODO: implement POST",
        "Type*",
        "Generate content type:",
        "T",
        "Variable*",
        "D",
        "G",
        "O",
        "U",
        "Generate <SERVLET> tag",
    };
  }
}
