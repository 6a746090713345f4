package com.borland.compiler.frontend;

import com.borland.compiler.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Messages of the compiler's drivers and maker, read by number from the frontend ResTable.
 */
class Messages {

    /**
     * Loaded once, when the class is initialized. A missing bundle, or a bundle of another class,
     * makes that initialization fail.
     */
    static final StringArrayResourceBundle messages = (StringArrayResourceBundle) ResourceBundle
            .getBundle("com.borland.compiler.frontend.ResTable");

    static String message(int num) {
        return messages.getString(num);
    }

    /**
     * Same lookup as message(int).
     */
    static String get(int num) {
        return messages.getString(num);
    }
}
