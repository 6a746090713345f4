/*
 * Supplies the English UI text as a position-indexed array matching the indices passed to
 * ResourceStrings.getString in this package.
 */
package com.borland.primetime.node.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

/** Resources. */
public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        // Entries 1, 3, 13 and 15 are read with charAt(0) as mnemonics, so they must stay
        // non-empty.
        strings = new String[] {
            "Add", // @0
            "a", // @1
            "Associated extensions:", // @2
            "x", // @3
            "Cancel", // @4
            "Custom file type definitions", // @5
            "File Types", // @6
            "Help", // @7
            "Enter new extension", // @8
            "Add Custom Extension", // @9
            "OK", // @10
            "The extension \"{0}\" is predefined", // @11
            "Recognized file types:", // @12
            "f", // @13
            "Remove", // @14
            "v" // @15
        };
    }
}
