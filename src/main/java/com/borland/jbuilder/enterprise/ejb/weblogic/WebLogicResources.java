package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * This class delivers Strings from ResTable for WebLogic ejb plug-in.
 *  
 */
class WebLogicResources
{
    /**
     * WebLogic plug-in resource bundle
     */
    static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle
            .getBundle("com.borland.jbuilder.enterprise.ejb.weblogic.ResTable");

    /**
     * Get string at some index.
     */
    static String getString( int i )
    {
        // The index selects an entry of the string array bundle; a missing "ResTable" bundle fails
        // when this class is first loaded, not here.
        return bundle.getString(i);
    }
}
