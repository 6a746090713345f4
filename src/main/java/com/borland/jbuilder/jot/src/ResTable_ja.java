/*
 * Strings that ResourceBundle can select in place of ResTable for the Japanese locale. Its index 2
 * pattern places the line number {1} before the message {0}.
 */
package com.borland.jbuilder.jot.src;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
    public ResTable_ja() {
        strings = new String[] {
        /*0*/           "\uFFFF",
        /*1*/           "\uFFFF",
        /*2*/           "\u884C {1} \u306B {0}",
        /*3*/           "\u30B3\u30E1\u30F3\u30C8\u306E\u958B\u59CB\u304C\u4E0D\u6B63\u3067\u3059",
        /*4*/           "\uFFFF"
        };
    }
}
