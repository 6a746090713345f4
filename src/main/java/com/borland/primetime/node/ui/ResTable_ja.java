package com.borland.primetime.node.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

/** Resources. */
public class ResTable_ja extends StringArrayResourceBundle {
    public ResTable_ja() {
        // Must list the same sixteen entries in the same order as ResTable, because lookups are by
        // position. The mnemonic entries are the same Latin letters as in ResTable, matching the
        // letters in parentheses in the labels, so keyboard shortcuts stay the same.
        strings = new String[] {
            "\u8ffd\u52a0(A)", //an "Add"
            "a", //mnemonic "a"
            "\u95a2\u9023\u4ed8\u3051\u3089\u308c\u305f\u62e1\u5f35\u5b50(X):", //an "Associated extensions:"
            "x", //mnemonic "x"
            "\u30ad\u30e3\u30f3\u30bb\u30eb", //an "Cancel"
            "\u30d5\u30a1\u30a4\u30eb\u578b\u306e\u5b9a\u7fa9", //an "Custom file type definitions"
            "\u30d5\u30a1\u30a4\u30eb\u578b", //an "File Types"
            "\u30d8\u30eb\u30d7", //an "Help"
            "\u65b0\u3057\u3044\u62e1\u5f35\u5b50", //an "Enter new extension"
            "\u4efb\u610f\u306e\u62e1\u5f35\u5b50\u306e\u8ffd\u52a0", //an "Add Custom Extension"
            "OK", //an "OK"
            "\u62e1\u5f35\u5b50 \"{0}\" \u306f\u65e2\u306b\u5b9a\u7fa9\u3055\u308c\u3066\u3044\u307e\u3059", //an "The extension \"{0}\" is predefined"
            "\u30d5\u30a1\u30a4\u30eb\u30bf\u30a4\u30d7\u4e00\u89a7(F):", //an "Recognized file types:"
            "f", //mnemonic "f"
            "\u524a\u9664(V)", //an "Remove"
            "v" //mnemonic "v"
        };
    }
}
