/*
 * English string table that is read by position. Each entry's index is the matching constant in
 * ResourceStrings, so reordering, inserting or removing an entry means updating those constants
 * and every other locale table.
 */
package com.borland.primetime.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        // The one-letter entries that follow some labels are mnemonics, and callers use only their
        // first character.
        strings = new String[] {
            "Compile before debugging",
            "g",
            "Compile before running",
            "b",
            "Copy...",
            "Copy of ",
            "<Default>",
            "Default runtime configuration",
            "Edit...",
            "New...",
            "n",
            "Untitled Runtime Configuration",
            "Remove",
            "Run",
            "Runtime Properties",
            "Configuration name:"
        };
    }
}
