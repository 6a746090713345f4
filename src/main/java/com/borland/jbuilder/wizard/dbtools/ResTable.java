/*
 * English string table for the database tools, read by position rather than by key. The numbers
 * passed to DbToolsResources.getString in these classes match the positions noted beside each
 * entry, for example 0 for the Add button and 23 for Remove. The Japanese table uses the same
 * order and count of entries, so any new string must be appended at the same position in both.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * DatabaseTools resource strings.
 */
public class ResTable
    extends StringArrayResourceBundle {
  public ResTable() {
    // Entries 9, 10 and 11 are joined with no separator to build the setup page description, so
    // the trailing spaces in 9 and 10 supply the breaks between words. Entries 3, 6, 14 and 17 are
    // mnemonics taken with charAt(0), so each needs at least one character.
    String[] array = {"Add...",                                                                                                     // 0 - Add button
                      "Cancel",                                                                                                     // 1 - Action button text
                      "JDataStore Explorer",                                                                                        // 2 - Menu item text
                      "D",                                                                                                          // 3 - Menu item mnemonic
                      "Browse JDataStores",                                                                                         // 4 - Menu item tooltip
                      "JDataStore Server",                                                                                          // 5 - Menu item text
                      "S",                                                                                                          // 6 - Menu item mnemonic
                      "JDataStore Server for remote JDBC driver",                                                                   // 7 - Menu item tooltip
                      "Database Drivers",                                                                                           // 8 - Pane name
                      "The JBuilder system classpath can be modified by creating new configuration files based on existing libraries.  ", // 9 - Driver instructions
                      "Once those classes have been added to your system classpath, JBuilder system-level tools, ",                 // 10 - Driver instructions
                      "such as the JDBC Explorer, will be able to access those classes.",                                           // 11 - Driver instructions
                      "Help",                                                                                                       // 12 - Help button text
                      "JDBC Explorer",                                                                                              // 13 - Menu item text
                      "J",                                                                                                          // 14 - Menu item mnemonic
                      "Explore databases using JDBC",                                                                               // 15 - Menu item tooltip
                      "JDBC Monitor",                                                                                               // 16 - Menu item text
                      "M",                                                                                                          // 17 - Menu item mnemonic
                      "Monitor JDBC calls",                                                                                         // 18 - Menu item tooltip
                      "Log size:",                                                                                                  // 19 - Label
                      "Log Size...",                                                                                                // 20 - Log size action text
                      "l",                                                                                                          // 21 - Log size action mnemonic
                      "OK",                                                                                                         // 22 - OK button text
                      "Remove",                                                                                                     // 23 - Remove button text
                      "Set maximum log size",                                                                                       // 24 - Dialog title
    };
    // Fills the inherited strings field; since lookups are by index, inserting an entry in the
    // middle shifts every later index used by the callers.
    strings = array;
  }
}
