package com.borland.compiler.frontend;

import com.borland.compiler.util.StringArrayResourceBundle;

/**
 * Only supplies data; behaviour comes from StringArrayResourceBundle, as for the default table.
 */
public class ResTable_ja extends StringArrayResourceBundle {
    /**
     * Like the default table, the array is created per instance and stored in the inherited
     * strings field.
     */
    public ResTable_ja() {
        strings = new String[] {
            "  \u30AF\u30E9\u30B9\u30D1\u30B9:", // 0
            " {0}", // 1
            " or ", // 2
            "  \u89E3\u6790\u4E2D {0}", // 3
            "  \u8AAD\u307F\u8FBC\u307F\u4E2D {0} ({1})", // 4
            "  \u30BD\u30FC\u30B9\u30D1\u30B9:", // 5
            "arrayTypeCode ", // 6 
            "\u4E0D\u6B63\u306A\u5B9A\u6570: {0}", // 7
            "\u4E0D\u6B63\u306A\u30D5\u30A9\u30FC\u30DE\u30C3\u30C8\u306E\u30D0\u30FC\u30B8\u30E7\u30F3", // 8
            "Acme Compiler 1.3.004 for Java", // 9
            " bcj [-g][-verbose][-quiet][-nowarn][-obfuscate]", // 10
            "[-encoding name][-d dir][-classpath path]", // 11
            "[-bootclasspath path][-extdirs path]", // 12
            "[-sourcepath path][-target release]", // 13
            " {file.java}", // 14
            "Acme Make 1.3.004 for Java", // 15
            " bmj [-g][-verbose][-quiet][-nowarn][-obfuscate]", // 16
            "[-encoding name][-d dir][-classpath path]", // 17
            "[-bootclasspath path][-extdirs path]", // 18
            "[-sourcepath path][-target release]", // 19
            "[-rebuild][-nocompile][-nocheckstable][-nomakestable][-sync] ", // 20
            "{[-s] {source.java} | -p {package} | -c {class}}", // 21
            "\u4F5C\u6210\u3067\u304D\u307E\u305B\u3093", // 22
            "\u30AF\u30E9\u30B9", // 23
            "\u30B3\u30F3\u30D1\u30A4\u30E9\u521D\u671F\u5316\u30A8\u30E9\u30FC", // 24
            " \u30B3\u30F3\u30D1\u30A4\u30EB\u4E2D ", // 25 
            "\u30B3\u30F3\u30B9\u30C8\u30E9\u30AF\u30BF", // 26
            "\u4E0D\u6B63\u306A\u30D1\u30C3\u30B1\u30FC\u30B8 {0} \u3092\u542B\u3093\u3067\u3044\u307E\u3059", // 27
            "\u30C7\u30D5\u30A9\u30EB\u30C8: *.class -> \u30BD\u30FC\u30B9\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA, *.dependency -> \u30AB\u30EC\u30F3\u30C8\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA", // 28
            "[\u30A8\u30F3\u30B3\u30FC\u30C7\u30A3\u30F3\u30B0 {0}]", // 29
            "\u30A8\u30E9\u30FC", // 30
            "outStream \u3078\u306E\u66F8\u304D\u8FBC\u307F\u30A8\u30E9\u30FC: {0}", // 31
            "\u30A8\u30E9\u30FC", // 32
            "[\u30AF\u30E9\u30B9\u5E73\u6ED1\u5316\u4E2D ", // 33
            "\u8B58\u5225\u5B50", // 34
            "Copyright (c) 1997-2000 Acme Software. All Rights Reserved.", // 35
            "\n\n\u30B3\u30F3\u30D1\u30A4\u30E9\u5185\u90E8\u30A8\u30E9\u30FC", // 36
            "[\u8AAD\u307F\u8FBC\u307F\u4E2D {0}]", // 37
            "\u30AF\u30E9\u30B9 {0} \u306E\u691C\u7D22\u4E2D", // 38
            "\u30D1\u30C3\u30B1\u30FC\u30B8\u4F9D\u5B58\u30D5\u30A1\u30A4\u30EB {0} \u306E\u691C\u7D22\u4E2D", // 39
            "\u30E1\u30BD\u30C3\u30C9", // 40
            "{0}\u30DF\u30EA\u79D2]", // 41
            "  {0} \u306E\u30B3\u30F3\u30D1\u30A4\u30EB\u304C\u5FC5\u8981\u3067\u3059 (\u7406\u7531-{1})", // 42
            "\u30B9\u30C6\u30FC\u30D6\u30EB\u3067\u306F\u3042\u308A\u307E\u305B\u3093", // 43
            "  outdir:", // 44
            "\u51FA\u529B\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA {0} \u306F\u66F8\u304D\u8FBC\u307F\u4E0D\u53EF\u3067\u3059", // 45
            "\u30D1\u30C3\u30B1\u30FC\u30B8", // 46
            "[\u89E3\u6790\u4E2D {0} ", // 47
            "    \u30AF\u30E9\u30B9\u30D1\u30B9\u3068\u540C\u3058", // 48
            "  \u89E3\u6790\u4E2D {0}", // 49
            "\u30BD\u30FC\u30B9 {0} \u306F\u5B58\u5728\u3057\u307E\u305B\u3093", // 50
            "\u30B9\u30C6\u30FC\u30D6\u30EB", // 51
            "\u30BF\u30FC\u30B2\u30C3\u30C8 {0} \u306F\u672A\u77E5\u3067\u3059", // 52
            "[\u5408\u8A08 {0}\u30DF\u30EA\u79D2]", // 53
            "\u4E88\u671F\u3057\u306A\u3044\u578B: {0}", // 54
            "\u8A8D\u8B58\u3067\u304D\u306A\u3044\u30AA\u30D7\u30B7\u30E7\u30F3: {0}", // 55
            "Usage:", // 56
            "\u5024", // 57
            "\u5909\u6570", // 58
            "\u8B66\u544A", // 59
            "\u8B66\u544A", // 60
            "\u30B9\u30C6\u30FC\u30D6\u30EB\u3067\u3057\u305F", // 61
            "  \u66F8\u304D\u8FBC\u307F\u4E2D {0}({1})", // 62
        };
    }
}
