/*
 * A Japanese-locale string table for the designer whose constructor fills the inherited strings
 * array. Entries are identified by position, and each trailing comment gives that entry's index.
 * Entries containing {0} or {1} are message patterns whose placeholders are filled in by
 * formatting.
 */
package com.borland.jbuilder.designer;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja  extends StringArrayResourceBundle {

  public ResTable_ja() {
    // Order is significant: inserting or deleting an entry shifts every later index, so any lookup
    // by number would then return a different string.
    strings = new String[] {
    "{0} \u8FFD\u52A0\u6642\u306B\u4F8B\u5916\u304C\u767A\u751F\u3057\u307E\u3057\u305F" // 0000
    ,"{0} \u3092 {1} \u306B\u8FFD\u52A0\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F" // 0001
    ,"\u66F4\u65B0" // 0002
    ,"\u30AD\u30E3\u30F3\u30BB\u30EB" // 0003
    ,"\u8A73\u7D30" // 0004
    ,"\u7D42\u4E86" // 0005
    ,"\u30D8\u30EB\u30D7" // 0006
    ,"\u6B21\u3078" // 0007
    ,"No" // 0008
    ,"OK" // 0009
    ,"\u623B\u308B" // 0010
    ,"\u306F\u3044" // 0011
    ,"\u9078\u629E\u3055\u308C\u305F\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u3092\u30C7\u30B6\u30A4\u30CA\u306E\u30AF\u30EA\u30C3\u30D7\u30DC\u30FC\u30C9\u306B\u30B3\u30D4\u30FC" // 0012
    ,"\u30B3\u30D4\u30FC(C)" // 0013
    ,"C" // 0014
    ,"\u9078\u629E\u3055\u308C\u3066\u3044\u308B\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u3092\u5207\u308A\u53D6\u308B" // 0015
    ,"\u5207\u308A\u53D6\u308A(T)" // 0016
    ,"T" // 0017
    ,"\u30C7\u30B6\u30A4\u30CA" // 0018
    ,"\u30D3\u30B8\u30E5\u30A2\u30EB\u30C7\u30B6\u30A4\u30CA" // 0019
    ,"\u8A2D\u8A08" // 0020
    ,"{0} \u306E\u8A2D\u8A08..." // 0021
    ,"\u30A8\u30E9\u30FC" // 0022
    ,"\u30D5\u30A1\u30A4\u30EB {0} \u306F Java \u30BD\u30FC\u30B9\u3092\u542B\u3093\u3067\u3044\u307E\u305B\u3093" // 0023
    ,"\u30DC\u30BF\u30F3 {0} \u306F\u4E0D\u6B63\u3067\u3059" // 0024
    ,"\u305D\u306E\u4ED6" // 0025
    ,"\u30C7\u30B6\u30A4\u30CA\u306E\u30AF\u30EA\u30C3\u30D7\u30DC\u30FC\u30C9\u304B\u3089\u8CBC\u308A\u4ED8\u3051" // 0026
    ,"\u8CBC\u308A\u4ED8\u3051(P)" // 0027
    ,"P" // 0028
    ,"\u8AAD\u307F\u8FBC\u307F\u4E2D..." // 0029
    ,"{0} \u306F\u8AAD\u307F\u8FBC\u307F\u5C02\u7528\u3067\u3059" // 0030
    ,"\u6700\u5F8C\u306E [\u5143\u306B\u623B\u3059] \u64CD\u4F5C\u3092\u53D6\u308A\u6D88\u3059" // 0031
    ,"\u3084\u308A\u76F4\u3059(R)" // 0032
    ,"R" // 0033
    ,"{0} \u3092\u89E3\u6790\u4E2D..." // 0034
    ,"\u6700\u5F8C\u306E\u64CD\u4F5C\u3092\u53D6\u308A\u6D88\u3059" // 0035
    ,"\u5143\u306B\u623B\u3059(U)" // 0036
    ,"U" // 0037
        };
    }
  }
