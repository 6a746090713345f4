/*
 * Japanese counterpart of ResTable, chosen through the standard ResourceBundle locale suffix. Each
 * entry sits at the same array position as its English original.
 */
package com.borland.compiler.storage;

import com.borland.compiler.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {

    public ResTable_ja() {
        // The trailing spaces, '(' and '#' match the English entries, so appended numbers and
        // locations still follow directly.
        strings = (new String[]{
            "ディレクトリエントリが不正です",
            "不正な Zip ファイル",
            "開けません",
            "ディレクトリを読み込めません",
            "ディレクトリを書き込めません",
            "Zip ファイルを書き込めません",
            "Zip ファイルを書き込めません",
            "読み込みが完了していません",
            "ディレクトリではありません",
            "読み込みエラー",
            "出力ストリームからの読み込み",
            "入力ストリームへの書き込み",
            "Zip ファイルは壊れています",
            "Zip ファイルは暗号化されています",
            "式を評価できません。ソース ",
            "式にエラーがあります (列 = ",
            "エラー #",
            "info #",
            "警告 #"
        });
    }
}
