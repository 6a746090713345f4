/*
 * Looks up wizard text by integer key in a string-array resource bundle that is loaded once, when
 * the class is first initialized.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class MessageCatalog {
    /**
     * The cast requires the bundle to be a StringArrayResourceBundle, since lookups are by int
     * rather than by String key.
     */
    static final StringArrayResourceBundle resourceBundle =
              (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.entitymodeler.ResTable");
    static String getString(int key) {
        return resourceBundle.getString(key);
    }
}
