/*
 * Default string table of 22 entries, stored by index in the inherited strings array. Entries with
 * {0} and {1} markers are patterns for Strings.format.
 */
package com.borland.primetime.build;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable
extends StringArrayResourceBundle {

    public ResTable() {
        super();
        // The array length fixes the valid indexes at 0 to 21. Singular and plural forms sit in
        // adjacent slots, such as 15 and 16.
        String[] tmp = new String[22];
        tmp[0] = "Autosave Error";
        tmp[1] = "Build cancelled by user";
        tmp[2] = "Build";
        tmp[3] = "Build Progress";
        tmp[4] = "Cancel";
        tmp[5] = "Build completed with {0} and {1}";
        tmp[6] = "Build completed with {0}";
        tmp[7] = "\"{0}\": {1}";
        tmp[8] = "\"{0}\": {1} at line {2}, column {3}";
        tmp[9] = "Errors:{0}  Warnings:{1}  Files:{2}";
        tmp[10] = "{0}.  Build took {1}.";
        tmp[11] = "Build succeeded";
        tmp[12] = "Compiler";
        tmp[13] = "Could NOT save file: \"{0}\".  Error: {1}";
        tmp[14] = "Error line";
        tmp[15] = "{0} error";
        tmp[16] = "{0} errors";
        tmp[17] = "{0} second";
        tmp[18] = "{0} seconds";
        tmp[19] = "Starting build...";
        tmp[20] = "{0} warning";
        tmp[21] = "{0} warnings";
        this.strings = tmp;
    }
}
