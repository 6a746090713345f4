package com.borland.jbuilder.debugger;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Reads the debugger's string table (ResTable) by index for the property pages.
 */
class DebuggerStrings {

    /**
     * Loaded once, when the class is initialized. The cast fails if ResTable is not a
     * StringArrayResourceBundle.
     */
    static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)
        ResourceBundle.getBundle("com.borland.jbuilder.debugger.ResTable");

    static String get(int resIndex) {
        return bundle.getString(resIndex);
    }

}
