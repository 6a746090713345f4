package com.borland.compiler.storage;

import com.borland.compiler.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Messages of the storage package, read by number from its ResTable.
 */
class ErrorMessages {

    /**
     * Loading this class fails if the bundle is missing or is not a StringArrayResourceBundle.
     */
    static final StringArrayResourceBundle messages = (StringArrayResourceBundle) ResourceBundle
            .getBundle("com.borland.compiler.storage.ResTable");

    static String message(int num) {
        return messages.getString(num);
    }
}
