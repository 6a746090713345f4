/*
 * Fills the inherited strings field with a fixed array of Unicode-escaped and plain text entries
 * when constructed. It holds no other state or logic.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja
   extends com.borland.primetime.util.StringArrayResourceBundle
{

   public ResTable_ja()
   {
      // The number comment before each entry marks its position in the array. Inserting or
      // removing an entry shifts every later position, so edits must keep the existing order.
      strings = new String[] {
                 /* 00 */
                 "\u8ffd\u52a0",
                 /* 01 */
                 "\u30d5\u30a9\u30eb\u30c0\u306e\u8ffd\u52a0...",
                 /* 02 */
                 "\u30e9\u30a4\u30d6\u30e9\u30ea\u306e\u691c\u7d22\u5bfe\u8c61\u3068\u3059\u308b\u65b0\u3057\u3044\u30d1\u30b9\u3092\u8ffd\u52a0",
                 /* 03 */
                 "\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u30d1\u30b9(B):",
                 /* 04 */
                 "b",
                 /* 05 */
                 "\u30ad\u30e3\u30f3\u30bb\u30eb",
                 /* 06 */
                 "\u30af\u30e9\u30b9",
                 /* 07 */
                 "JDK \u306e\u8a2d\u5b9a(K)...",
                 /* 08 */
                 "\u4f7f\u7528\u53ef\u80fd\u306a JDK \u30ea\u30b9\u30c8\u306e\u8a2d\u5b9a",
                 /* 09 */
                 "k",
                 /* 10 */
                 "JDK \u8a2d\u5b9a",
                 /* 11 */
                 "\u30e9\u30a4\u30d6\u30e9\u30ea\u8a2d\u5b9a",
                 /* 12 */
                 "\u30e9\u30a4\u30d6\u30e9\u30ea\u8a2d\u5b9a(L)...",
                 /* 13 */
                 "\u4f7f\u7528\u53ef\u80fd\u306a\u30e9\u30a4\u30d6\u30e9\u30ea\u30ea\u30b9\u30c8\u306e\u8a2d\u5b9a",
                 /* 14 */
                 "l",
                 /* 15 */
                 "\u30e9\u30a4\u30d6\u30e9\u30ea\u8a2d\u5b9a",
                 /* 16 */
                 "\u30c7\u30d5\u30a9\u30eb\u30c8 JDK",
                 /* 17 */
                 "Untitled",
                 /* 18 */
                 "\u65b0\u898f JDK \u306e\u5b9a\u7fa9",
                 /* 19 */
                 "\u65b0\u898f\u30e9\u30a4\u30d6\u30e9\u30ea\u306e\u5b9a\u7fa9",
                 /* 20 */
                 "\u524a\u9664",
                 /* 21 */
                 "\u524a\u9664",
                 /* 22 */
                 "\u767b\u9332\u3055\u308c\u3066\u3044\u308b JDK \u8a2d\u5b9a\u307e\u305f\u306f\u30ab\u30b9\u30bf\u30e0 JDK \u691c\u7d22\u30d5\u30a9\u30eb\u30c0\u306e\u524a\u9664",
                 /* 23 */
                 "\u767b\u9332\u3055\u308c\u3066\u3044\u308b \u30e9\u30a4\u30d6\u30e9\u30ea\u8a2d\u5b9a\u307e\u305f\u306f\u30ab\u30b9\u30bf\u30e0\u30e9\u30a4\u30d6\u30e9\u30ea\u691c\u7d22\u30d5\u30a9\u30eb\u30c0\u306e\u524a\u9664",
                 /* 24 */
                 "''{0}'' \u3092\u524a\u9664\u3057\u307e\u3059\u304b?",
                 /* 25 */
                 "\u9078\u629e\u9805\u76ee\u3092\u524a\u9664\u3057\u307e\u3059\u304b?",
                 /* 26 */
                 "\u524a\u9664\u306e\u78ba\u8a8d",
                 /* 27 */
                 "\u6587\u66f8",
                 /* 28 */
                 "\u91cd\u8907\u3059\u308b\u540d\u524d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093",
                 /* 29 */
                 "\u91cd\u8907\u3059\u308b\u540d\u524d\u306e\u4f7f\u7528\u306f\u3067\u304d\u307e\u305b\u3093",
                 /* 30 */
                 "\u7de8\u96c6...",
                 /* 31 */
                 "\u30e9\u30a4\u30d6\u30e9\u30ea\u306e\u7de8\u96c6",
                 /* 32 */
                 "Enterprise \u7248\u306e\u307f\u306e\u6a5f\u80fd: \u30e9\u30a4\u30d6\u30e9\u30ea\u5b9a\u7fa9\u3092\u691c\u7d22\u3059\u308b\u305f\u3081\u306e\u65b0\u898f\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30d1\u30b9\u3092\u8ffd\u52a0",
                 /* 33 */
                 "\u3053\u306e\u30e9\u30a4\u30d6\u30e9\u30ea\u306e\u65b0\u3057\u3044\u540d\u524d:",
                 /* 34 */
                 "\u4ee5\u524d\u306e\u30e9\u30a4\u30d6\u30e9\u30ea\u540d\u3068\u540c\u3058\u3067\u3059",
                 /* 35 */
                 "\u30d8\u30eb\u30d7",
                 /* 36 */
                 "\u9078\u629e\u3055\u308c\u305f\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u306f\u6b63\u3057\u3044 JDK \u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3067\u306f\u3042\u308a\u307e\u305b\u3093",
                 /* 37 */
                 "\u4e0d\u6b63\u306a JDK \u30c7\u30a3\u30ec\u30af\u30c8\u30ea",
                 /* 38 */
                 "URL \u306f\u6b63\u3057\u3044\u30e9\u30a4\u30d6\u30e9\u30ea\u30d5\u30a1\u30a4\u30eb\u3092\u6307\u3057\u3066\u3044\u307e\u305b\u3093",
                 /* 39 */
                 "\u540d\u524d\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093",
                 /* 40 */
                 "\u540d\u524d\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093",
                 /* 41 */
                 "\u6709\u52b9\u306a\u30d1\u30b9\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059",
                 /* 42 */
                 "\u30d1\u30b9\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093",
                 /* 43 */
                 "JDK \u30db\u30fc\u30e0\u30d1\u30b9(E)",
                 /* 44 */
                 "E",
                 /* 45 */
                 "JDK \u3078\u306e\u30d1\u30b9:",
                 /* 46 */
                 "JDK \u30db\u30fc\u30e0(H):",
                 /* 47 */
                 "h",
                 /* 48 */
                 "JDK \u306e\u540d\u524d(N):",
                 /* 49 */
                 "N",
                 /* 50 */
                 "\uff2a\uff24\uff2b(J):",
                 /* 51 */
                 "j",
                 /* 52 */
                 "JDK \u8a2d\u5b9a",
                 /* 53 */
                 "\u540d\u524d:",
                 /* 54 */
                 "\u5fc5\u9808\u30e9\u30a4\u30d6\u30e9\u30ea",
                 /* 55 */
                 "\u30e9\u30a4\u30d6\u30e9\u30ea\u30d1\u30b9:",
                 /* 56 */
                 "\u30e9\u30a4\u30d6\u30e9\u30ea\u8a2d\u5b9a",
                 /* 57 */
                 "\u5834\u6240:",
                 /* 58 */
                 "\u65b0\u898f JDK \u8a2d\u5b9a\u306e\u4fdd\u5b58\u5834\u6240(L):",
                 /* 59 */
                 "L",
                 /* 60 */
                 "\u540d\u524d:",
                 /* 61 */
                 "\u540d\u524d(N):",
                 /* 62 */
                 "n",
                 /* 63 */
                 "\u65b0\u898f(N)...",
                 /* 64 */
                 "N",
                 /* 65 */
                 "\u65b0\u898f(N)...",
                 /* 66 */
                 "\u65b0\u898f JDK \u30a6\u30a3\u30b6\u30fc\u30c9",
                 /* 67 */
                 "\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3055\u308c\u3066\u3044\u308b JDK \u306e\u30db\u30fc\u30e0\u30d1\u30b9\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044(\u4f8b\u3048\u3070 C:\\jdk1.2.2 \u306a\u3069)\u3002\u3055\u3089\u306b\u3001\u3053\u306e JDK \u306e\u8a2d\u5b9a\u3092\u4fdd\u5b58\u3059\u308b\u5834\u6240\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
                 /* 68 */
                 "JDK \u30db\u30fc\u30e0\u30d1\u30b9\u306e\u9078\u629e",
                 /* 69 */
                 "\u65b0\u3057\u3044\u30e9\u30a4\u30d6\u30e9\u30ea\u306e\u540d\u524d\u3068\u5834\u6240\u3092\u8a2d\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u3055\u3089\u306b\u3001\u30af\u30e9\u30b9\u3001\u30bd\u30fc\u30b9\u3001\u6587\u66f8\u304c\u542b\u307e\u308c\u308b\u30d1\u30b9\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002JBuilder \u306f\u81ea\u52d5\u7684\u306b\u30e9\u30a4\u30d6\u30e9\u30ea\u30d1\u30b9\u3092\u8a8d\u8b58\u3057\u307e\u3059\u3002",
                 /* 70 */
                 "\u65b0\u898f\u30e9\u30a4\u30d6\u30e9\u30ea\u306e\u5b9a\u7fa9",
                 /* 71 */
                 "\u65b0\u898f\u30e9\u30a4\u30d6\u30e9\u30ea\u30a6\u30a3\u30b6\u30fc\u30c9",
                 /* 72 */
                 "\u5c11\u306a\u304f\u3068\u3082\u3072\u3068\u3064\u306e JDK \u304c\u5b9a\u7fa9\u3055\u308c\u3066\u3044\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059",
                 /* 73 */
                 "JDK \u304c\u5b9a\u7fa9\u3055\u308c\u3066\u3044\u307e\u305b\u3093",
                 /* 74 */
                 "\u30bd\u30fc\u30b9\u3001\u6587\u66f8\u3001\u30af\u30e9\u30b9\u306e\u30d1\u30b9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093",
                 /* 75 */
                 "\u30d1\u30b9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093",
                 /* 76 */
                 "OK",
                 /* 77 */
                 "\u51fa\u529b\u30d1\u30b9(O):",
                 /* 78 */
                 "o",
                 /* 79 */
                 "\u30d1\u30b9",
                 /* 80 */
                 "Professional/Enterprise \u7248\u306e\u6a5f\u80fd: \u65b0\u898f JDK \u306e\u5b9a\u7fa9",
                 /* 81 */
                 "Professional/Enterprise \u7248\u306e\u6a5f\u80fd: \u65e2\u5b58\u306e JDK \u306e\u524a\u9664\u307e\u305f\u306f JDK \u691c\u7d22\u30d5\u30a9\u30eb\u30c0\u306e\u30ab\u30b9\u30bf\u30de\u30a4\u30ba",
                 /* 82 */
                 "Professional/Enterprise \u7248\u306e\u6a5f\u80fd: \u4efb\u610f\u306e JDK \u306e\u9078\u629e",
                 /* 83 */
                 "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8",
                 /* 84 */
                 "\u524a\u9664",
                 /* 85 */
                 "\u30e9\u30a4\u30d6\u30e9\u30ea\u306e\u540d\u79f0\u5909\u66f4",
                 /* 86 */
                 "JDK \u306e\u9078\u629e",
                 /* 87 */
                 "\u4ed6\u306e JDK \u306e\u9078\u629e",
                 /* 88 */
                 "\u30e9\u30a4\u30d6\u30e9\u30ea\u306e\u9078\u629e",
                 /* 89 */
                 "\u30e9\u30a4\u30d6\u30e9\u30ea\u306e\u9078\u629e",
                 /* 90 */
                 "\u30d1\u30b9\u306e\u9078\u629e",
                 /* 91 */
                 "\u30bd\u30fc\u30b9",
                 /* 92 */
                 "\u4e0d\u660e\u306a\u30d0\u30fc\u30b8\u30e7\u30f3",
                 /* 93 */
                 "\u30e6\u30fc\u30b6\u30fc\u30db\u30fc\u30e0",
                 /* 94 */
                 "\u4f5c\u696d\u30c7\u30a3\u30ec\u30af\u30c8\u30ea(W):",
                 /* 95 */
                 "w",
                 /* 96 */
                 "JBuilder"
              };
   }
}
