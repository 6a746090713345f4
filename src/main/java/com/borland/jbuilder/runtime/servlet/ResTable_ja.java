/*
 * Japanese strings for the servlet run configuration UI, stored as one positional array. The
 * property page asks ResourceMessages.getString for entries by index, using the same numbers as
 * the index comments here, for example 6 and 7. A single letter after a label, as at 0,1, is taken
 * as that label's mnemonic character.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
    public ResTable_ja() {
        // Position in this array is the lookup key, so inserting or removing an entry shifts every
        // later index and breaks the callers that use fixed numbers. Indices 27 and 28 hold the
        // same text.
        strings = new String[] {
                "追加(A)", "a", // 0,1
                "エリアス(S):", "s", // 2,3

                "クラス", // 4
                "文書", // 5
                "コンテキストメニューの [Web 実行] [Web デバッグ] を使用(E)", "e", // 6,7
                "ログの設定が正しくありません", // 8
                "ログファイル名を設定するか、メッセージビューを選択してください", // 9

                "Tomcat 3.1 グローバル設定", // 10

                "引数の初期化(I):", "i", // 11,12    
                "Jasper", // 13
                "必須ライブラリ", // 14
                "レベル:", // 15
                "ログ", // 16
                "サーブレットのエリアス名でスペースは使用できません", // 17
                "ファイル", // 18
                "メッセージビュー", // 19
                "引数", // 20
                "引数はエリアスでマップされます。引数の初期化を指定する場合は、エリアスも指定する必要があります", // 21
                "削除(R)", "r", // 22,23
                "{0} は予約済みのエリアスです。他の名前を使用してください", // 24
                "他のディレクトリの選択", // 25
                "新しいライブラリの選択", // 26

                "サーブレット", // 27
                "サーブレット", // 28
                "ソース", // 29
                "Tomcat", // 30
                "値", // 31
        }; 
    }
}
