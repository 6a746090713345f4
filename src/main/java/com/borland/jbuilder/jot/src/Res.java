/*
 * Loads the ResTable bundle once for the default locale and looks its strings up by integer index.
 */
package com.borland.jbuilder.jot.src;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Res {
    static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)
        ResourceBundle.getBundle("com.borland.jbuilder.jot.src.ResTable");

    static String getString(int token) {
        return bundle.getString(token);
    }
}
