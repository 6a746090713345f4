/*
 * Loads the ResTable bundle once, at class initialization, and serves its strings by integer
 * index; if the bundle is missing or is not a StringArrayResourceBundle, that initialization
 * fails.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class StringResources
{

    static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.wizard.ResTable");

    static String getString(int i)
    {
        return bundle.getString(i);
    }

}
