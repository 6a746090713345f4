/*
 * Default string table of storage, zip and expression messages for a StringArrayResourceBundle.
 * ResTable_ja supplies the Japanese entries, matched by array position, so both arrays hold 19
 * entries in the same order.
 */
package com.borland.compiler.storage;

import com.borland.compiler.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

    /**
     * Some entries end in a space, an open parenthesis or '#', so that a number or a location can
     * be appended right after them.
     */
    public ResTable() {
        strings = (new String[]{
            "bad dir entry",
            "bad zip file",
            "cannot open",
            "can't read directory",
            "can't write directory",
            "can't write zipped file",
            "can't write zipped files",
            "incomplete read",
            "not a directory",
            "read error",
            "read from output stream",
            "write to input stream",
            "zip file is corrupted",
            "zip file is encrypted",
            "cannot evaluate expression: error in source ",
            "error in expression (column = ",
            "error #",
            "info #",
            "warning #"
        });
    }
}
