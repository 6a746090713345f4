/*
 * Supplies the default strings that Res returns by index; index 2 is the pattern JotLog fills with
 * an error message {0} and a line {1}.
 */
package com.borland.jbuilder.jot.src;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        strings = new String[] {
        /*0*/           "\uFFFF",
        /*1*/           "\uFFFF",
        /*2*/           "{0} at line {1}",
        /*3*/           "Invalid start of comment",
        /*4*/           "\uFFFF"
        };
    }
}
