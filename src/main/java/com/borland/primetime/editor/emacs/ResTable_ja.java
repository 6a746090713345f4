/*
 * Japanese counterpart of ResTable, with the same 63-entry layout. The 31 action names are kept in
 * English exactly as in the English table, and only the 32 strings after them are translated.
 */
package com.borland.primetime.editor.emacs;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja
    extends StringArrayResourceBundle
{
  /**
   * Characters outside ASCII appear literally in these strings, so the compiler must read this
   * file in an encoding that can hold them.
   */
  public ResTable_ja()
  {
    // Each position holds the translation of the string at the same position in ResTable. For
    // example, position 56, "Emacs 用", matches "Emacs specific", and position 62, "マーク セット",
    // matches "Mark set". Adding, dropping or reordering an entry in only one of the two tables
    // would put every later string out of step with the other, so any change must be made in both.
    strings = new String[] {
        // Action Names
        "emacs-back-to-indentation",
        "emacs-backward-kill-word",
        "emacs-begin-buffer",
        "emacs-capitalize-word",
        "emacs-clipboard-kill-region",
        "emacs-clipboard-kill-ring-save",
        "emacs-clipboard-yank",
        "emacs-count-lines-page",
        "emacs-default-escape",
        "emacs-delete-blank-lines",
        "emacs-delete-horizontal-space",
        "emacs-downcase-word",
        "emacs-downcase-region",
        "emacs-end-buffer",
        "emacs-exchange-point-mark",
        "emacs-indent-region",
        "emacs-keyboard-clear",
        "emacs-kill-line",
        "emacs-kill-region",
        "emacs-kill-ring-save",
        "emacs-kill-word",
        "emacs-mark-buffer",
        "emacs-mark-page",
        "emacs-overwrite-mode",
        "emacs-set-control-x",
        "emacs-set-escape",
        "emacs-set-mark",
        "emacs-upcase-word",
        "emacs-upcase-region",
        "emacs-yank",
        "emacs-yank-pop",

        /* Descriptions */
        "カーソルをホワイトスペースでない行頭に移動。",
        "カーソル位置から前の語の先頭までを削除。",
        "カーソル位置にマークを設定し、カーソルをファイルの先頭に移動。",
        "カーソルから現在の語尾までの適すとを小文字に変換。ただし、先頭文字は大文字にする。",
        "キーストロークに何もアクションが設定されていない場合に Escape モードで実行されるデフォルトアクション。",
        "現在行近辺のブランク行を削除。また、現在行がブランク行ならば現在行も削除。",
        "カーソル近辺のホワイトスペースを削除。",
        "カーソル位置にマークを設定し、カーソルをファイルの最後に移動。",
        "カーソルとマークの位置を入れ替え。",
        "選択範囲の各行をインデント。",
        "あらゆるモードから抜ける。",
        "カーソル位置から行末までを削除。",
        "リージョンのテキストをキルリングにコピー。",
        "リージョンのテキストを削除して、クリップボードにコピー。",
        "リージョンのテキストを削除。",
        "リージョンのテキストをキルリングとクリップボードにコピー。",
        "カーソル位置から語の最後までを削除。",
        "カーソル ? マーク間のテキストを小文字に変換。",
        "カーソルから現在の語尾までの適すとを小文字に変換。",
        "ファイルの最後にマークを設定し、カーソルをファイルの先頭に移動。",
        "カーソル位置にマークを設定し、選択範囲を拡大しながらカーソルをファイルの先頭に移動。",
        "カーソル位置にマークを設定し、選択範囲を拡大しながらカーソルをファイルの最後に移動。",
        "Emacs キーマップを Control-X モードに設定。",
        "Emacs キーマップを Escape モードに設定。",
        "カーソル位置にマークを設定。",
        "Emacs 用",
        "カーソルとマークの間のテキストを大文字に変換。",
        "カーソルと現在の語の最後までの間のテキストを大文字に変換。",
        "カーソルの左にクリップボードの内容を貼り付け。",
        "カーソルの左にキルリングの最も最近のエントリを貼り付け。",
        "最後にヤンクされた内容を削除し、キルリングの最後のエントリに移動。",
        "マーク セット",
    };
  }
}
