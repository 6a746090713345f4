/*
 * Supplies English message strings for the package as one positional array that the inherited
 * bundle base class serves. Each entry is addressed by its position, which the trailing comment on
 * each line repeats. Entries containing {0} or {1} are patterns whose placeholders callers fill in
 * when they format the message.
 */
package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Inserting, removing or reordering an entry shifts every later index, so all callers that ask for
 * a string by number would get a different text. The jar dialog's labels OK, Cancel, Help and
 * Select Jar, and the text "A jar must be selected.", sit at 22, 0, 14, 7 and 20. Those are the
 * same numbers that dialog passes to WebLogicResources.getString.
 */
public class ResTable extends StringArrayResourceBundle {
    /**
     * Fills the inherited strings field, so the table exists as soon as the bundle is constructed.
     */
    public ResTable() {
        // Several entries end in spaces or a newline, such as 17, 37, 38 and 39, so that text
        // appended to them stays separated. Index 31 and index 42 each take an error or warning
        // text and a line number, while 32 takes two counts.
        strings = new String[]{
            "Cancel",                                                                                   // 00
                "Query type cannot be converted to WebLogic Query Language",                            // 01
                "Cannot map field \"{0}\" of {1}",                                                      // 02
                "Spaces in the classpath may cause WebLogic ejbc utility to produce fatal compile errors.",    // 03
                "Compiler path:",                                                                       // 04
                "c",                                                                                    // 05
                "Select Compiler",                                                                      // 06
                "Select Jar",                                                                           // 07
                "Use external compiler to compile stub files",                                          // 08
                "x",                                                                                    // 09
                "Use WebLogic EJBC to generate stub files",                                             // 10
                "u",                                                                                    // 11
                "Error converting descriptors",                                                         // 12
                "I/O error creating temporary file {0}",                                                // 13
                "Help",                                                                                 // 14
                "Illegal arguments encountered",                                                        // 15
                "Illegal tag {0} encountered",                                                          // 16
                "Invocation Error for WebLogic ejbc tool.  ",                                           // 17
                "Check your configuration using Tools | Enterprise Setup... | Application Server | WebLogic.", // 18
                "WebLogic classes were not found on Project classpath.",                                // 19
                "A jar must be selected.",                                                              // 20
                "Missing descriptor: {0}",                                                              // 21
                "OK",                                                                                   // 22
                "Generate stub files",                                                                  // 23
                "Spaces in the temporary directory path may cause WebLogic ejbc utility to produce fatal compile errors.",    // 24
                "Cannot convert query: {0}: {1}",                                                       // 25
                "WebLogic Application Server",                                                          // 26
                "5.1",                                                                                  // 27
                "Cannot find any jar files to deploy.",                                                 // 28
                "Cannot start WebLogic 5.1 deployment tool.",                                           // 29
                "WebLogic 5.1 Deployment Error",                                                        // 30
                "### Error: {0} line: {1}",                                                             // 31
                "{0} errors, {1} warnings",                                                             // 32
                "Verifying for WebLogic on {0}...",                                                     // 33
                "WebLogic installation directory:",                                                     // 34
                "Install directory cannot be empty.",                                                   // 35
                "No jars were selected for deployment.",                                                // 36
                "Enter the installation directory for WebLogic Application Server.  ",                  // 37
                "You should already have installed WebLogic 5.1 (or greater) in this directory.  ",     // 38
                "Invalid WebLogic installation directory.\n",                                           // 39
                "{0} does not exist.",                                                                  // 40
                "WebLogic",                                                                             // 41
                "### Warning: {0} line: {1}",                                                           // 42
                "W"                                                                                     // 43
        };
    }
}
