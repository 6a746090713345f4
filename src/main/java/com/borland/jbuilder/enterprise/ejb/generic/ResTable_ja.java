/*
 * Localized counterpart of ResTable for Japanese locales; it defines no index constants, so its
 * one entry must stay at index 0 and keep the {0} placeholder to line up with MISSING_DESCRIPTOR.
 */
package com.borland.jbuilder.enterprise.ejb.generic;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {

    public ResTable_ja() {
        strings = new String[] {
                "\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093: {0}"
        };
    }
}
