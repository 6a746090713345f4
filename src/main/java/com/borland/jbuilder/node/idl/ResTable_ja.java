/*
 * Japanese strings at the same positions as ResTable. Entry 3 stays in English, and the labels
 * show the mnemonic letters of entries 6, 9 and 11 in parentheses. Entry 4 keeps the {0}
 * placeholder that the delay label formats.
 */
package com.borland.jbuilder.node.idl;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle
{
    public ResTable_ja()
    {
        strings = new String[]
            {
                /* 0 */ "エラー",
                /* 1 */ "構造ビューのプロパティ",
                /* 2 */ "IDL 構造",
                /* 3 */ "Includes",
                /* 4 */ "{0} ミリ秒",
                /* 5 */ "遅延(P)",
                /* 6 */ "p",
                /* 7 */ "プロパティ...",
                /* 8 */ "型/オペレーション/属性ごとに分ける(T)",
                /* 9 */ "t",
                /* 10 */ "アルファベット順にソート(S)",
                /* 11 */ "s",
                /*12 */ "表示順"
            };
    }
}
