/*
 * Japanese set of the same twelve evaluator messages, written as Unicode escapes so the source
 * stays ASCII. Its placeholders sit in the same entries as in the English set: {0} in the first,
 * third, fourth and last, and both {0} and {1} in the second.
 */
package com.borland.jbuilder.debugger.evaluator;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * 
 * JP specific resource table
 * 
 */

public class ResTable_ja extends StringArrayResourceBundle {
    public ResTable_ja() {
        // The ninth entry doubles its single quotes, while the English entry uses single ones.
        strings = new java.lang.String[] {
                "\u30d5\u30a3\u30fc\u30eb\u30c9 {0} \u306b\u30a2\u30af\u30bb\u30b9\u3067\u304d\u307e\u305b\u3093",
                "{0} \u3092 {1} \u306b\u30ad\u30e3\u30b9\u30c8\u3067\u304d\u307e\u305b\u3093",
                "\u30af\u30e9\u30b9 {0} \u306f\u8aad\u307f\u3053\u307e\u308c\u3066\u3044\u307e\u305b\u3093", "\u4e0d\u6b63\u306a\u30e1\u30bd\u30c3\u30c9: {0}",
                "Null \u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3067\u306f\u30af\u30e9\u30b9\u3092\u547c\u3073\u51fa\u305b\u307e\u305b\u3093",
                "\u57fa\u5e95\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3067\u306f\u30e1\u30bd\u30c3\u30c9\u3092\u547c\u3073\u51fa\u305b\u307e\u305b\u3093", "\u30b9\u30b3\u30fc\u30d7\u5916\u3067\u3059",
                "\u30d7\u30ed\u30bb\u30b9\u306f\u30b5\u30b9\u30da\u30f3\u30c9\u3055\u308c\u3066\u3044\u307e\u305b\u3093", "''temporary''",
                "\u8a55\u4fa1\u3067\u304d\u307e\u305b\u3093", "\u5909\u66f4\u3067\u304d\u307e\u305b\u3093",
                "{0} \u306e\u5024\u3092\u5909\u66f4\u3067\u304d\u307e\u305b\u3093" };
    }
}
