/*
 * Japanese string table whose entries are looked up by position in the strings array, so the order
 * carries meaning. The //N markers give the index of the entry that follows them. Inserting or
 * removing an entry shifts every later index.
 */
package com.borland.jbuilder.runtime.jsp;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {

  public ResTable_ja() {
    // Index 15 holds the HTML file filter description, the same index UrlFileFilter passes to
    // JspMessages.getString. Each single-letter entry matches the letter in parentheses of a
    // nearby label.
    strings = new String[] {
        //0
        "追加(A)",
        "a",
        "起動するファイルの選択",
        "引数",
        //4
        "内容パス(C):",
        "c",
        "内容パスはスラッシュ記号で開始している必要があります。\n(ルートを指定する場合を除く)",
        "サーバークラスはトレースしない(T)",
        //8
        "t",
        "d",
        "ドキュメントベース(D):",
        "標準出力に HTTP コマンドを出力(E)",
        "e",
        "ホスト名(H):",
        "h",
        "HTML ファイル (*.jsp; *.shtml; *.html; *.htm)",
        //16
        "Web サーバーシャットダウンのための設定中...",
        "ポート番号には整数が必要です",
        "生成ファイルを保持(K)",
        "k",
        //20
        "Web サーバー起動",
        "引数",
        "ポート番号(P):",
        "p",
        //24
        "Web サーバー起動準備中...",
        "クエリー文字列(Q):",
        "q",
        "削除(R)",
        //28
        "r",
        "未使用ポートの検索(N)",
        "n",
        "IDE オプション",
        //32
        "s",
        "サーバー(S):",
        "サーバーオプション",
        "Web サーバー停止完了",
        //36
        "設定(U)...",
        "u",
        "開始ファイル/クラス(F):",
        "f",
        //40
        "停止要求に失敗、Web サーバープロセスは中断されました",
        "IDE の [Web 表示] を使用(I)",
        "i",
        "値",
    };
  }
}
