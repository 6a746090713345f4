/*
 * Looks up debugger UI strings by integer index in the ResTable bundle, which is loaded once when
 * the class is first used.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {

    static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)
        ResourceBundle.getBundle("com.borland.jbuilder.debugger.ResTable");

    static String getString(int resIndex) {
        return bundle.getString(resIndex);
    }

    /**
     * Same lookup as getString.
     */
    static String get(int resIndex) {
        return bundle.getString(resIndex);
    }

}
