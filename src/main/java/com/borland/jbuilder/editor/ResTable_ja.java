/*
 * Japanese counterpart of ResTable with the same positional layout, so each index translates the
 * English entry at that index, for example 23 "HTML タグ" and 41 "OK".
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle
{
  public ResTable_ja()
  {
    // The placeholders {0} and {1} at 26 and {0} at 43 keep their numbers while the Japanese words
    // around them move, so substitution by number still fills them correctly.
    this.strings = new String[] { "アクション", "keymap-editor", "A", "追加(A)...", "このアクションにマップするキーストロークの設定", "空文字列は検索できません", "キャンセル", "キャンセル", "大文字小文字を区別(C)", "C", "C", "変更(C)...", "このアクションにマップされているキーストロークの変更", "キーマップを変更してダイアログを閉じる", "キーマップを変更せずにダイアログを閉じる", "C", "説明:", "ファイルフィルタ(I):", "I", "最初のサブキーマップへキー入力", "フルソースパス(プロジェクト/ライブラリ)(F)", "F", "HTML 項目", "HTML タグ", "ヘルプ", "ヘルプ", "{0} は既に {1} にマップされています", "JSP アクション", "JSP 指令子", "JSP スクリプトレット", "キーストローク", "キーバインディング:", " キーマップエディタ", "キーマップエディタダイアログを表示", "キーストロークの設定", "メインキーマップへキー入力", "その他", "新しいキーストローク: ", "使用できます", "ファイルフィルタが指定されていません", "ソースパスが定義されていません", "OK", "OK", "パス {0} は存在しません", "指定パス(S):", "S", "カレントファイルのパス", "プロジェクトソースパス(P)", "P", "サブディレクトリを含める(R)", "R", "ワイルドカード(? と *)を使用(M)", "M", "R", "削除(R)", "キーマップのすべての変更をクリア", "このアクションにマップされているキーストロークをクリア", "S", "キーマップのリセット(S)", "検索エラー", "T", "検索(F)...", "選択したパッケージ内から文字列を検索", "F", "パスの検索", "検索パス:", "検索パス:", "２番目のサブキーマップへキー入力", "キーマップの選択:", "ヘッダーの(Shift)クリックでソート", "このダイアログのヘルプを表示", "本当にキーストロークを変更しますか？", "検索文字列:", "ワイルドカードのみの文字列は検索できません", "ヘルプ" };
  }
}
