/*
 * Japanese strings for this package's user interface, filled into a flat array when the bundle is
 * built. Some entries contain {0} placeholders. A button label such as "追加(A)..." is followed by a
 * separate one-letter entry, here "a".
 */
package com.borland.primetime.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
  public ResTable_ja() {
    // Entries are stored in a fixed order with no keys, so insert or remove entries only in step
    // with the code that reads this array.
    strings = new String[] {
      "追加(A)...",
      "a",
      "キャンセル",
      "キャンセル",
      "文字:",
      "コピー(C)...",
      "c",
      " (右クリックでカスタマイズ)",
      "ヘルプシステム",
      "境界線のサイズは 0 以上が必要です",
      "編集(E)...",
      "e",
      "イベント型",
      "ヘルプ",
      "ヘルプ",
      "サイズは 0 以外の値が必要です",
      "Unicode エスケープが正しくありません: {0}",
      "キーコード:",
      "Key Pressed",
      "キーが押されたときにイベントが発生",
      "キーが放されたときにイベントが発生",
      "Key Released",
      "キーストロークの選択",
      "設定したいキーを押してください。項目をダブルクリックすると詳細な設定ができます",
      "キーストローク",
      "キーが入力されたときにイベントが発生",
      "キーストロークの編集",
      "ヘルプシステムの読み込み中...",
      "修飾子",
      "下へ(D)",
      "d",
      "上へ(U)",
      "u",
      "いいえ",
      "OK",
      "OK",
      "OK",
      "{0} が押されました",
      "プロパティ",
      "比率は 0.0f から 1.0f の間が必要です",
      "{0} が放されました",
      "削除(R)",
      "r",
      "ResizeBehavior は FIXED_FIRST, FIXED_SECOND または PROPORTIONAL が必要です。",
      " 検索文字列: ",
      "色の選択",
      "イベント型の選択",
      "キーストローク:",
      "Key Typed",
      "{0} が入力されました",
      "不明なキーコード: 0x0",
      "値",
      "はい",
    };
  }
}
