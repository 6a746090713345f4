/*
 * Supplies this package's default message strings as a positional array, where an entry's index is
 * its lookup key.
 */
package com.borland.primetime.node;

public class ResTable
    extends com.borland.primetime.util.StringArrayResourceBundle {

  public ResTable() {
    // Indices act as fixed keys, so new entries go at the end; entries 2, 3 and 12 carry {0}-style
    // placeholders filled in when formatted.
    strings = new String[] {
        /* 0 */ "Additional Settings",
        /* 1 */ "All Files",
        /* 2 */ "Project {0} cannot be read",
        /* 3 */ "Project {0} cannot be written",
        /* 4 */ "GIF image",
        /* 5 */ "All JBuilder Files",
        /* 6 */ "All JBuilder Files",
        /* 7 */ "All JBuilder Projects",
        /* 8 */ "JPEG image",
        /* 9 */ "PNG image",
        /* 10 */ "Text file",
        /* 11 */ "Unable to read project file ",
        /* 12 */ "{0} [type ''{1}'']",
        /* 13 */ "Untitled",
    };
  }
}
