/*
 * Supplies the menu designer's user-visible texts as one string array. Entries are identified only
 * by their position, so inserting or removing one shifts every later entry for any caller that
 * reads them by index.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
    public ResTable()
    {
        // Equal texts appear as separate entries because each position is its own key. Entries
        // containing {0} expect one argument to be substituted into them.
        strings = (new String[] {
            "Ctrl+", "Ctrl+Shift+", "You cannot move a placeholder", "Checkable/Un-Checkable Item", "Checkable/Un-Checkable Item", "Delete Item", "d", "Delete Item", "Enable/Disable Item", "Enable/Disable Item",
            "Insert Item", "Insert Item", "i", "Insert Menu", "Insert Menu item", "Insert Nested Menu", "Insert Nested Menu", "Insert Separator", "Insert Separator", "Insert Template",
            "Command line param {0} must be followed by a string", "Do you want to replace your menu bar?", "Menu", "Error", "(none)", "none", "<no label>", "<separator>", "Toggle Radio Item", "Convert to/from JRadioButtonMenuItem",
            "Add", "Make it checkable", "checked", "Menu Designer", " Menu Item", " Menu", "Delete", "Delete Template", "Disable", "disabled",
            "Close", "Enable", "} expected at line {0}", "menu or popup expected at line {0}", "menuitem or separator expected at line {0}", "menuitem or separator or popup expected at line {0}", "name expected at line {0}", "popup or menuitem expected at line {0}", "template expected at line {0}", "Insert Template",
            "Load from Resource File", "Loaded template: {0}", "menuBar", "menu", "menuitem", "popupMenu", "Save to Resource File", "Save", "Save Template", "Name:",
            "Saved template:{0}", "separator", "template", "Make it un-checkable", "Cannot move parent to child popup menu", "File does not exist: {0}"
        });
    }
}
