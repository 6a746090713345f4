/*
 * Supplies the Japanese strings for the code template user interface, entry for entry in the same
 * order as the English ResTable array. Labels that have a mnemonic show its letter in parentheses,
 * such as (A), (C), (D), (E) and (T), and the bare letter also follows as its own entry where the
 * English list has one. Some entries stay in ASCII, such as OK, initOpenTool and several statement
 * names.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {

  /**
   * The constructor only fills the inherited strings array and does nothing else.
   */
  public ResTable_ja() {

    strings =
        new String[] {
        	"\u8ffd\u52a0(A)...",
            "A",
          "\u30b3\u30fc\u30c9\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u8ffd\u52a0",
            "\u30ad\u30e3\u30f3\u30bb\u30eb",
            "\u30b3\u30fc\u30c9(C):",
            "c",
            "\u30b3\u30fc\u30c9\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8",
            "\u30b3\u30fc\u30c9\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u8a2d\u5b9a",
            "\u524a\u9664\u306e\u78ba\u8a8d",
            "\u524a\u9664(D)",
            "D",
            "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8 ''{0}'' \u3092\u524a\u9664\u3057\u307e\u3059\u3002\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f",
            "\u8aac\u660e\u306f\u7a7a\u306b\u3067\u304d\u307e\u305b\u3093",
            "\u8aac\u660e",
            "\u8aac\u660e:",
            "\u7de8\u96c6(E)...",
            "E",
            "\u30b3\u30fc\u30c9\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u7de8\u96c6",
            "\u30a8\u30e9\u30fc",
            "\u30b3\u30fc\u30c9\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306b\u5f93\u3063\u3066\u3001\u30ab\u30fc\u30bd\u30eb\u4f4d\u7f6e\u306e\u8a9e\u3092\u5909\u63db" + "\u3002\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304c\u898b\u3064\u304b\u3089\u306a\u3044\u5834\u5408\u306f\u3001" + 
            "CodeInsight \u3092\u8868\u793a\u3002",
            "\u30d8\u30eb\u30d7",
            "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u540d\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093",
            "\u305d\u306e\u4ed6",
            "\u540d\u524d",
            "OK",
            "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u540d\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059",
            "t",
            "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8 ''{0}'' \u306f\u65e2\u306b\u5b58\u5728\u3057\u307e\u3059",
            "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8(T):",
            "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u540d:",
            "\u30af\u30e9\u30b9 \u5ba3\u8a00 (public)",
            "Clone \u95a2\u6570",
            "enumeration \u306e\u8d70\u67fb",
            "equals \u95a2\u6570",
            "System.err \u51fa\u529b",
            "\u914d\u5217\u306e\u8d70\u67fb",
            "for \u30d6\u30ed\u30c3\u30af",
            "for (\u5927\u304b\u3063\u3053\u7121\u3057)",
            "if \u6587",
            "if else",
            "if else if",
            "if else if else",
            "if \u6587 (\u5927\u304b\u3063\u3053\u7121\u3057)",
            "import \u6587",
            "initOpenTool",
            "if instanceof",
            "invokeLater / runnable",
            "Iterator \u306e\u8d70\u67fb",
            "JavaDoc \u30b3\u30e1\u30f3\u30c8",
            "main \u95a2\u6570",
            "Mouse(Motion)Listener \u30cf\u30f3\u30c9\u30e9",
            "System.out \u51fa\u529b",
            "try / thread.sleep",
            "switch \u6587",
            "switch \u6587",
            "synchronized",
            "System.err.println()",
            "new javax.swing Timer",
            "todo \u30bf\u30b0",
            "try / catch",
            "try / catch / finally",
            "try / catch {\u30c8\u30ec\u30fc\u30b9}",
            "try / catch {\u30c8\u30ec\u30fc\u30b9} / finally",
            "try / finally",
            "while",
            "while (\u5927\u304b\u3063\u3053\u7121\u3057)"
        };
  }
}
