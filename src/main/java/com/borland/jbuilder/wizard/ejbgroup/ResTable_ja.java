package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja
        extends StringArrayResourceBundle {
  
  /**creates a new ResTable_ja*/
  public ResTable_ja() {
    // Order must stay aligned with ResTable; entry 29 keeps the {0} placeholder for the file path,
    // entry 30 is the same ASCII "Untitled", and entries 12 and 14 end with a space as the pages
    // concatenate them with 13 and 15.
    strings = (new String[] {"\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u306e\u30c7\u30a3\u30b9\u30af\u30ea\u30d7\u30bf:",
                             "\u30c7\u30a3\u30ec\u30af\u30c8\u30ea(D):",
                             "d", "\u65e2\u5b58\u306e IAS \u914d\u5e03\u30c7\u30a3\u30b9\u30af\u30ea\u30d7\u30bf\u306e\u4f7f\u7528",
                             "EJB \u30b0\u30eb\u30fc\u30d7", "c", "\u7a7a EJB \u30b0\u30eb\u30fc\u30d7\u306e\u4f5c\u6210",
                             "EJB \u30b0\u30eb\u30fc\u30d7\u30a6\u30a3\u30b6\u30fc\u30c9",
                             "\u65b0\u898f EJB \u30b0\u30eb\u30fc\u30d7\u306e\u8a73\u7d30",
                             "EJB \u30b0\u30eb\u30fc\u30d7 (\u30c7\u30a3\u30b9\u30af\u30ea\u30d7\u30bf\u4f7f\u7528)", "c",
                             "\u914d\u5e03\u30c7\u30a3\u30b9\u30af\u30ea\u30d7\u30bf\u304b\u3089\u65b0\u898f EJB \u30b0\u30eb\u30fc\u30d7\u3092\u4f5c\u6210",
                             "\u65b0\u3057\u3044 EJB \u30b0\u30eb\u30fc\u30d7\u3092\u4f5c\u6210\u3059\u308b\u305f\u3081\u306b\u3001\u6b21\u306e\u9805\u76ee\u306b\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002 ",
                             "\u305d\u308c\u305e\u308c\u306e\u30b0\u30eb\u30fc\u30d7\u3067\u3001\u30d3\u30eb\u30c9\u30b7\u30b9\u30c6\u30e0\u306b\u3088\u308a\u81ea\u52d5\u751f\u6210\u3055\u308c\u308b\u914d\u5e03\u53ef\u80fd\u306a EJB Jar \u3092\u5b9a\u7fa9\u3057\u307e\u3059\u3002",
                             "\u65e2\u5b58\u306e Inprise \u914d\u5e03\u30c7\u30a3\u30b9\u30af\u30ea\u30d7\u30bf\u3092\u8a8d\u8b58\u3059\u308b\u305f\u3081\u306b\u3001\u4ee5\u4e0b\u306e\u9805\u76ee\u3092\u8a2d\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002 ",
                             "\u3053\u308c\u306f\u4f5c\u6210\u4e2d\u306e EJB \u30b0\u30eb\u30fc\u30d7\u306e\u4e00\u90e8\u3068\u306a\u308a\u307e\u3059\u3002",
                             "EJB \u30b0\u30eb\u30fc\u30d7 (\u30c7\u30a3\u30b9\u30af\u30ea\u30d7\u30bf\u4f7f\u7528) \u30a6\u30a3\u30b6\u30fc\u30c9",
                             "\u51fa\u529b Jar \u30d5\u30a1\u30a4\u30eb", "\u30a8\u30f3\u30bf\u30fc\u30d7\u30e9\u30a4\u30ba",
                             "\u540d\u524d(A):", "a", "\u30d1\u30b9(T):", "t",
                             "<\u30c7\u30a3\u30b9\u30af\u30ea\u30d7\u30bf\u304c\u3042\u308a\u307e\u305b\u3093>", "\u540d\u524d(M):", "m",
                             "\u30d1\u30b9(H):", "h", "\u30d5\u30a1\u30a4\u30eb\u304c\u5b58\u5728\u3057\u307e\u3059",
                             "\u4e0a\u66f8\u304d\u3057\u3066\u3088\u3044\u3067\u3059\u304b \"{0}\"\uff1f", "Untitled"});
  }
  
}
