/*
 * Default string table for the wizard, holding 31 entries at positions 0 to 30. The positions
 * match the numbers the pages pass to PageTabs.getString, e.g. 8 is page 1's title, 23 the
 * empty-list placeholder and 29 the overwrite prompt with {0} for the path. Single-letter entries
 * are mnemonics read by their first character, so inserting or reordering an entry shifts every
 * later index.
 */
package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable
        extends StringArrayResourceBundle {
  
  /**creates a new ResTable*/
  public ResTable() {
    // Instructions are split over two entries (12 and 13, 14 and 15) that the pages concatenate,
    // so the first of each pair ends with a space.
    strings = (new String[] {"Descriptors in directory:", "Directory:",
                             "d", "Use existing IAS deployment descriptors",
                             "Empty EJB Group", "c",
                             "Creates a new empty EJB Group",
                             "Empty EJB Group Wizard",
                             "Enter new EJB group details",
                             "EJB Group from Descriptors", "c",
                             "Creates a new EJB Group from Deployment Descriptors",
                             "Fill in the following fields to quickly define and create a new EJB group. ",
                             "Each group defines a deployable EJB jar automatically produced by the build system.",
                             "Use the following field to identify a directory with existing Inprise deployment descriptors. ",
                             "This will become part of the EJB group you are creating.",
                             "EJB Group from Descriptors Wizard",
                             "Output jar file", "Enterprise", "Name:",
                             "a", "Path:", "t", "<No descriptors found>",
                             "Name:", "m", "Path:", "h",
                             "File already exists", "Overwrite \"{0}\"?",
                             "Untitled"});
  }
  
}
