/*
 * Holds the generic package's message texts; each constant is an index into strings, so
 * MISSING_DESCRIPTOR (0) must name the first entry, whose {0} takes a file name.
 */
package com.borland.jbuilder.enterprise.ejb.generic;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

    public static final int MISSING_DESCRIPTOR = 0;

    public ResTable() {
        strings = new String[] {
                "Missing descriptor: {0}"
        };
    }
}
