/*
 * Japanese-locale counterpart of ResTable, chosen by ResourceBundle's locale lookup. It must keep
 * the same sixteen entries in the same order, because strings are fetched by index.
 */
package com.borland.primetime.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
    public ResTable_ja() {
        strings = new String[] {
            "デバッグ前にコンパイル(G)",
            "g",
            "実行前にコンパイル(B)",
            "b",
            "コピー(C)...",
            "コピー ",
            "<デフォルト>",
            "デフォルト 実行時設定",
            "編集(E)...",
            "新規(N)...",
            "n",
            "Untitled 実行時設定",
            "削除(R)",
            "実行",
            "実行時プロパティ",
            "実行時設定:"
        };
    }
}
