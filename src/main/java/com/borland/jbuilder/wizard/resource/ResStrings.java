/*
 * Loads the ResTable bundle once, casts it to StringArrayResourceBundle, and looks up wizard
 * strings by numeric index rather than by key.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResStrings
{
    static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)
        ResourceBundle.getBundle("com.borland.jbuilder.wizard.resource.ResTable");

    static String getString (int index)
    {
        return bundle.getString (index);
    }
}
