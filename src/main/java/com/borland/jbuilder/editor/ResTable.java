/*
 * Supplies the English strings for the editor's resource bundle as one array read by position. The
 * positions line up with the numbers the style map and dialog pass to ResourceStrings.getString:
 * 23 is "HTML Tag", 34 "Edit KeyStroke", 41 "OK" and 68 "Select keymap:".
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        // Entries are positional. Inserting or removing one shifts every later index, and each
        // translation, such as ResTable_ja, must keep the same order. Repeated values such as
        // "Cancel" at 6 and 7 still occupy separate positions.
        this.strings = new String[]{"Action", "keymap-editor", "A", "Add...", "Add a new keystroke that will trigger this action", "Cannot search for a blank string", "Cancel", "Cancel", "Case sensitive", "A", "C", "Change...", "Change the keystroke that will trigger this action", "Close dialog and modify keymap", "Close dialog without modifying the keymap", "C", "Description:", "File filters:", "I", "Enter keystroke in first sub-keymap", "Full source path (project and libraries)", "F", "HTML Attribute", "HTML Tag", "Help", "Help", "{0} is already mapped to {1}", "JSP Action", "JSP Directive", "JSP Scripting", "Key Stroke", "Keybindings:", " Keymap Editor", "Bring up the keymap editor dialog.", "Edit KeyStroke", "Enter keystroke in main keymap", "Miscellaneous", "New keystroke for ", "No conflicts", "No file filters specified", "No source paths defined.", "OK", "OK", "Path {0} does not exist.", "Specified path:", "S", "Path of current file", "Project source path", "P", "Recurse subdirectories", "R", "Pattern match (? and *)", "M", "R", "Remove", "Remove all modifications of the keymap", "Remove the binding between the keystroke and this action", "S", "Reset Keymap", "Search Error", "T", "Find...", "Find text in the selected package", "f", "Find in Path", "Search path:", "Search path", "Enter keystroke in second sub-keymap", "Select keymap:", "(Shift) Click on header to sort", "Show help for this dialog", "Are you sure you want to change the keystroke", "Text to find:", "Cannot search for a string containing only wildcards", "Help"};
    }
}
