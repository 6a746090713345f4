package com.borland.primetime.info;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Reads this package's string table.
 */
class StringTable
{
    /**
     * The bundle is loaded once, on first use, and shared. The cast fails if the bundle is another
     * kind.
     */
    static final StringArrayResourceBundle bundle =
        (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.info.ResTable");

    static String getString(int index)
    {
        return bundle.getString(index);
    }
}
