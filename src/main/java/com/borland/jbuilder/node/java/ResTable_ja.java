package com.borland.jbuilder.node.java;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Japanese table; each entry must keep the same index as ResTable.
 */
public class ResTable_ja extends StringArrayResourceBundle {

  public ResTable_ja() {
    // Mnemonic entries keep the Latin letters shown in the labels' brackets.
    strings = new String[] {
      "Import シンボルのブラウズ", // 0

      "パッケージシンボルのブラウズ", // 1

      "{0} 行 {1}", // 2

      "エラー", // 3

      /**
       * @shortdesc The property sheet label for the toggle to enable visibility grouping
       **/
      "可視レベルでグループ化(G)", // 4

      "g", // 5

      "構造ビューのプロパティ", // 6

      "構造ペイン", // 7

      "Merge Conflicts", // 8

      /**
       * @Fmt
       **/
      "{0} ミリ秒", // 9

      "遅延(P)", // 10

      "p", // 11

      "プロパティ...", // 12

      "クラス/メソッド/フィールドごとに分ける(T)", // 13

      "t", // 14

      "アルファベット順にソート(S)", // 15

      "s", // 16

      /**
       * @shortdesc The title of the sort order panel
       **/
      "表示順", // 17

      "To Do", // 18
    };
  }
}
