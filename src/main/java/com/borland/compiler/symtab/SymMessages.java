package com.borland.compiler.symtab;

import com.borland.compiler.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Messages of the symbol table. Note: These messages are read from a resource bundle, which maps message numbers to the
 * strings.
 */
class SymMessages {

    /**
     * The bundle is loaded when the class initializes; if it is missing, the first use fails.
     */
    static final StringArrayResourceBundle messages = (StringArrayResourceBundle) ResourceBundle
            .getBundle("com.borland.compiler.symtab.ResTable");

    static String message(int num) {
        return messages.getString(num);
    }
}
