/*
 * Japanese-locale table with the same 21 positions as ResTable. Each index must keep the same
 * meaning and the same {0}, {1} and {2} placeholders, because callers format entries by position.
 * The mnemonics at 8 and 20 are upper case here. Index 18 is 30 instead of 20, so with these
 * values WizardDialog's enlarged default width is 550 + 30 = 580.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja
        extends StringArrayResourceBundle {

  public ResTable_ja() {
    strings = new String[] {


        "< \u623b\u308b(B)", // 0
        "B", // 1
        "\u30ad\u30e3\u30f3\u30bb\u30eb", // 2
        "\u7d42\u4e86(F)", // 3
        "F", // 4
        "\u30d8\u30eb\u30d7", // 5
        "\u65b0\u898f(W)", // 6
        "\u65b0\u898f\u30d5\u30a1\u30a4\u30eb\u30ae\u30e3\u30e9\u30ea", // 7
        "W", // 8
        "\u6b21\u3078(N) >", // 9
        "N", // 10
        "OK", // 11
        "\u73fe\u5728\u306e\u30b9\u30c6\u30c3\u30d7\u30a4\u30f3\u30c7\u30c3\u30af\u30b9\u306f {0} \u3067\u3059\u3002\u7dcf\u30b9\u30c6\u30c3\u30d7\u3092 {1} \u306b\u8a2d\u5b9a\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093", // 12
        "400", // 13
        "80", // 14
        "{0} \u30a6\u30a3\u30b6\u30fc\u30c9\u306f\u5b9f\u88c5\u3055\u308c\u3066\u3044\u307e\u305b\u3093", // 15
        "{0} - \u30b9\u30c6\u30c3\u30d7 {1}/{2} ", // 16
        "550", // 17
        "30", // 18
        "\u30a6\u30a3\u30b6\u30fc\u30c9(Z)", // 19
        "Z", // 20
    };
  }
}
