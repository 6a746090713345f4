/*
 * Supplies the Japanese strings for one resource bundle as a single array in a fixed order, with
 * entries identified only by their position and no key names. The bracketed numbers after each
 * entry record that position. Entries containing {0} take one argument that is inserted at that
 * spot, and several entries carry their own embedded newlines. Any lookup that uses the position
 * depends on the order staying exactly as written.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Holds no lookup logic of its own; it only fills the strings field it inherits from
 * StringArrayResourceBundle, and all lookups go through that parent class.
 */
public class ResTable_ja extends StringArrayResourceBundle {
    /**
     * Builds the full table each time an instance is created; the constructor takes no arguments
     * and has no other side effects.
     */
    public ResTable_ja() {
        // Order is the contract here: inserting, deleting or moving one entry shifts every later
        // position by one, so each position-based lookup after that point would return its
        // neighbour's text. Identical texts that appear at more than one position, such as entries
        // 13, 16 and 19 or entries 50, 56 and 59, are separate slots and must not be merged. The
        // one-letter ASCII entries (11, 14, 17, 22, 39, 46, 51, 57, 62, 65, 77, 80, 82) must stay
        // non-empty wherever a caller takes their charAt(0), because an empty string would throw
        // StringIndexOutOfBoundsException. Entries 4, 6, 32, 35, 47, 73 and 74 contain a {0}
        // placeholder that must survive translation edits. Entry 73 wraps that placeholder in
        // escaped quotes, entry 6 contains a line break, and entry 31 ends with two newlines.
        strings = new String[]{
            "EJB", // [0]
            "\u8b66\u544a", // [1]
            "\u30a2\u30d7\u30ec\u30c3\u30c8", // [2]
            "\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3", // [3]
            "\u4f5c\u696d\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093: {0}", // [4]
            "Java \u306e\u5b9f\u884c\u30d7\u30ed\u30bb\u30b9\u3092\u8d77\u52d5\u3067\u304d\u307e\u305b\u3093", // [5]
            "\u4f5c\u696d\u30c7\u30a3\u30ec\u30af\u30c8\u30ea {0} \u306b\u66f8\u304d\u3053\u307f\u3067\u304d\u307e\u305b\u3093\u3002\n\u7d9a\u884c\u3057\u307e\u3059\u304b\uff1f", // [6]
            "\u30af\u30e9\u30b7\u30c3\u30af\u30a4\u30f3\u30bf\u30fc\u30d7\u30ea\u30bf", // [7]
            "\u3059\u3079\u3066\u6d88\u53bb", // [8]
            "\u30af\u30e9\u30a4\u30a2\u30f3\u30c8 HotSpot", // [9]
            "\u5b9f\u884c\u6642\u8a2d\u5b9a(G)...", // [10]
            "G", // [11]
            "HTML \u30d5\u30a1\u30a4\u30eb\u306b\u542b\u307e\u308c\u308b\u30a2\u30d7\u30ec\u30c3\u30c8\u306e\u30c7\u30d0\u30c3\u30b0", // [12]
            "\u30c7\u30d0\u30c3\u30b0(D)", // [13]
            "D", // [14]
            "\u3053\u306e Jar \u30d5\u30a1\u30a4\u30eb\u3067\u53c2\u7167\u3055\u308c\u3066\u3044\u308b EJB \u3092\u30c7\u30d0\u30c3\u30b0\u3059\u308b\u3002\u3053\u306e\u30e1\u30cb\u30e5\u30fc\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306b\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30b5\u30fc\u30d0\u30fc\u304c\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u306a\u3044\u3068\u7121\u52b9", // [15]
            "\u30c7\u30d0\u30c3\u30b0(D)", // [16]
            "D", // [17]
            "\u9078\u629e\u30ce\u30fc\u30c9\u3092\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u3068\u3057\u3066\u30c7\u30d0\u30c3\u30b0", // [18]
            "\u30c7\u30d0\u30c3\u30b0(D)", // [19]
            "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u30c7\u30d0\u30c3\u30b0(D)", // [20]
            "\u30a2\u30af\u30c6\u30a3\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u30c7\u30d0\u30c3\u30b0", // [21]
            "D", // [22]
            "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u30c7\u30d0\u30c3\u30b0", // [23]
            "\uff12\u7b87\u6240\u3067\u4f7f\u308f\u308c\u3066\u3044\u308b\u3002\u30cb\u30fc\u30e2\u30cb\u30c3\u30af\u304c\u9055\u3046\u306e\u3067\u30a2\u30b5\u30a4\u30f3\u4e0d\u53ef\u3002", // [24]
            "\u30c7\u30d0\u30c3\u30ac\u306e\u66f4\u65b0\u9593\u9694", // [25]
            "\u30c7\u30d5\u30a9\u30eb\u30c8", // [26]
            "\u5b9f\u884c\u6642\u8a2d\u5b9a\u306e\u5b9a\u7fa9", // [27]
            "\u30c7\u30d5\u30a9\u30eb\u30c8 JIT \u3092\u4f7f\u7528", // [28]
            "\u30d0\u30a4\u30c8\u30b3\u30fc\u30c9\u30d9\u30ea\u30d5\u30a1\u30a4\u30a2\u3092\u4f7f\u7528", // [29]
            "\u30a8\u30e9\u30fc", // [30]
            "-- Java \u5b9f\u884c\u30d7\u30ed\u30bb\u30b9\u306e\u958b\u59cb\u3067 IOException \u304c\u767a\u751f--\n\n", // [31]
            "\u7d42\u4e86\u30b3\u30fc\u30c9 {0} \u3067\u30d7\u30ed\u30bb\u30b9\u306f\u7d42\u4e86\u3057\u307e\u3057\u305f", // [32]
            "\u8ffd\u52a0\u30aa\u30d7\u30b7\u30e7\u30f3:", // [33]
            "\u8a2d\u5b9a\u304c\u4e0d\u5341\u5206\u306e\u305f\u3081\u5b9f\u884c\u304c\u4e0d\u53ef\u80fd\u3067\u3059", // [34]
            "\u4f5c\u696d\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093: {0}", // [35]
            "JSP/SHTML", // [36]
            "JSP \u30b5\u30fc\u30d0\u30fc", // [37]
            "\u30e1\u30a4\u30f3\u30af\u30e9\u30b9(M):", // [38]
            "m", // [39]
            "\u9078\u629e\u3055\u308c\u305f\u30ce\u30fc\u30c9\u3067 public \u30af\u30e9\u30b9\u304c\u5ba3\u8a00\u3055\u308c\u3066\u3044\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059", // [40]
            "\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u3092\u8d77\u52d5\u3067\u304d\u307e\u305b\u3093", // [41]
            "\u30d7\u30ed\u30bb\u30b9\u7d42\u4e86", // [42]
            "\u30b3\u30f3\u30bd\u30fc\u30eb\u51fa\u529b:", // [43]
            "\u30d7\u30ed\u30bb\u30b9\u306f\u307e\u3060\u30a2\u30af\u30c6\u30a3\u30d6\u3067\u3059", // [44]
            "\u51e6\u7406\u72b6\u6cc1(P):", // [45]
            "p", // [46]
            "\u30d7\u30ed\u30bb\u30b9 {0}", // [47]
            "\u30ea\u30bb\u30c3\u30c8", // [48]
            "HTML \u30d5\u30a1\u30a4\u30eb\u306b\u542b\u307e\u308c\u308b\u30a2\u30d7\u30ec\u30c3\u30c8\u3092\u5b9f\u884c", // [49]
            "\u5b9f\u884c(R)", // [50]
            "R", // [51]
            "\u5b9f\u884c", // [52]
            "\u5b9f\u884c/\u30c7\u30d0\u30c3\u30b0\u3067\u4f7f\u7528\u3055\u308c\u308b\u74b0\u5883\u8a2d\u5b9a", // [53]
            "\u5b9f\u884c/\u30c7\u30d0\u30c3\u30b0", // [54]
            "\u3053\u306e Jar \u30d5\u30a1\u30a4\u30eb\u3067\u53c2\u7167\u3055\u308c\u3066\u3044\u308b EJB \u3092\u5b9f\u884c\u3002\u3053\u306e\u30e1\u30cb\u30e5\u30fc\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306b\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30b5\u30fc\u30d0\u30fc\u304c\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u306a\u3044\u3068\u7121\u52b9", // [55]
            "\u5b9f\u884c(R)", // [56]
            "R", // [57]
            "\u9078\u629e\u30ce\u30fc\u30c9\u3092\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u3068\u3057\u3066\u5b9f\u884c", // [58]
            "\u5b9f\u884c(R)", // [59]
            "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u5b9f\u884c(N)", // [60]
            "\u30a2\u30af\u30c6\u30a3\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u5b9f\u884c", // [61]
            "N", // [62]
            "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u5b9f\u884c", // [63]
            "\u5b9f\u884c\u6642\u8a2d\u5b9a", // [64]
            "c", // [65]
            "\u5b9f\u884c\u6642\u306e\u66f4\u65b0\u9593\u9694", // [66]
            "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u30e1\u30a4\u30f3\u30af\u30e9\u30b9\u306e\u9078\u629e", // [67]
            "\u30b5\u30fc\u30d0\u30fc HotSpot", // [68]
            "\u3053\u306e JSP \u30d5\u30a1\u30a4\u30eb\u306e\u30c7\u30d0\u30c3\u30b0\u306e\u305f\u3081\u306b Web \u30b5\u30fc\u30d0\u30fc\u3092\u958b\u59cb\u3059\u308b", // [69]
            "Web \u30b5\u30fc\u30d0\u30fc\u3092\u8d77\u52d5\u3057\u3066\u3001\u3053\u306e\u30b5\u30fc\u30d6\u30ec\u30c3\u30c8\u3092\u30c7\u30d0\u30c3\u30b0", // [70]
            "\u3053\u306e JSP \u30d5\u30a1\u30a4\u30eb\u306e\u5b9f\u884c\u306e\u305f\u3081\u306b Web \u30b5\u30fc\u30d0\u30fc\u3092\u958b\u59cb\u3059\u308b", // [71]
            "Web \u30b5\u30fc\u30d0\u30fc\u3092\u8d77\u52d5\u3057\u3066\u3001\u3053\u306e\u30b5\u30fc\u30d6\u30ec\u30c3\u30c8\u3092\u5b9f\u884c", // [72]
            "\u30d7\u30ed\u30bb\u30b9 \"{0}\" \u3092\u505c\u6b62\u3057\u307e\u3059\u304b\uff1f", // [73]
            "{0} \u30df\u30ea\u79d2", // [74]
            "Sun VM \u30aa\u30d7\u30b7\u30e7\u30f3", // [75]
            "\uff36\uff2d\u5f15\u6570(V):", // [76]
            "v", // [77]
            "\u4eee\u60f3\u30de\u30b7\u30f3", // [78]
            "Web \u30c7\u30d0\u30c3\u30b0(D)", // [79]
            "D", // [80]
            "Web \u5b9f\u884c(R)", // [81]
            "R", // [82]
            "Web \u5b9f\u884c" // [83]
        };
    }
}
