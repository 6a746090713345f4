/*
 * The Japanese counterpart of ResTable, by the _ja suffix convention, with all twenty entries in
 * the same order; the single letters, entry 3, "Text" and "1.0" are the same as in the default
 * table.
 */
package com.borland.jbuilder.node.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja
          extends StringArrayResourceBundle
{
  public ResTable_ja()
  {
    this.strings = new String[]{
            "ソースパッケージの検索とコンパイル(S)", "s", "自動ソースパッケージ", "Copyright (c) {0}", "エンコーディング(E):", "e", "一般", "ゼロより大きい整数値が必要です", "JavaDoc 項目(J):", "j", "パッケージ深度(D):", "d", "パッケージ", "会社名:", "著作権:",
            "説明:", "タイトル:", "ラベル", "Text", "1.0" };
  }
}
