/*
 * Japanese counterpart of ResTable, with the same 22 slots written as Unicode escapes and stored
 * the same way in the inherited strings array.
 */
package com.borland.primetime.build;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja
extends StringArrayResourceBundle {

    public ResTable_ja() {
        super();
        // Each slot keeps the same placeholders as the matching ResTable entry, so the same format
        // arguments fit; slot 8, for example, keeps all four.
        String[] tmp = new String[22];
        tmp[0] = "\u81ea\u52d5\u4fdd\u5b58\u30a8\u30e9\u30fc";
        tmp[1] = "\u30d3\u30eb\u30c9\u306f\u30e6\u30fc\u30b6\u30fc\u306b\u3088\u308a\u53d6\u308a\u6d88\u3055\u308c\u307e\u3057\u305f";
        tmp[2] = "\u30d3\u30eb\u30c9";
        tmp[3] = "\u30d3\u30eb\u30c9\u72b6\u6cc1";
        tmp[4] = "\u30ad\u30e3\u30f3\u30bb\u30eb";
        tmp[5] = "\u30d3\u30eb\u30c9\u5b8c\u4e86: {0} / {1}";
        tmp[6] = "\u30d3\u30eb\u30c9\u5b8c\u4e86: {0}";
        tmp[7] = "\"{0}\": {1}";
        tmp[8] = "\"{0}\": {1} \u884c {2}, \u5217 {3}";
        tmp[9] = "\u30a8\u30e9\u30fc:{0}  \u8b66\u544a:{1}  \u30d5\u30a1\u30a4\u30eb:{2}";
        tmp[10] = "{0}  (\u30d3\u30eb\u30c9\u6642\u9593{1})";
        tmp[11] = "\u30d3\u30eb\u30c9\u304c\u6210\u529f\u3057\u307e\u3057\u305f";
        tmp[12] = "\u30b3\u30f3\u30d1\u30a4\u30e9";
        tmp[13] = "\u30d5\u30a1\u30a4\u30eb\u3092\u4fdd\u5b58\u3067\u304d\u307e\u305b\u3093: \"{0}\"   \u30a8\u30e9\u30fc: {1}";
        tmp[14] = "\u30a8\u30e9\u30fc\u884c";
        // Slots 15 and 16 hold identical text, as do 17 and 18 and 20 and 21, so choosing between
        // singular and plural gives the same wording here.
        tmp[15] = "{0}\u500b\u306e\u30a8\u30e9\u30fc";
        tmp[16] = "{0}\u500b\u306e\u30a8\u30e9\u30fc";
        tmp[17] = "{0}\u79d2";
        tmp[18] = "{0}\u79d2";
        tmp[19] = "\u30d3\u30eb\u30c9\u958b\u59cb...";
        tmp[20] = "{0}\u500b\u306e\u8b66\u544a";
        tmp[21] = "{0}\u500b\u306e\u8b66\u544a";
        this.strings = tmp;
    }
}
