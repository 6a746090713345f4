/*
 * Japanese counterpart of ResTable with the same 44 positions, so each id selects the matching
 * localized string. Entries such as the single letters, "OK" and "<Multiple selections>" are the
 * same as in the default table.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
  public ResTable_ja() {
    // Entries 42 and 43 are the Windows desktop folder suffixes, tried in that order. Entry 42 is
    // written with Unicode escapes. Entries 21 and 25 keep the same Linux folder suffixes as
    // ResTable.
    strings = new String[] {
      /*  0 */ "すべて",
      /*  1 */ "キャンセル",
      /*  2 */ "削除",
      /*  3 */ "選択されたディレクトリを削除",
      /*  4 */ "削除の失敗",
      /*  5 */ "d",
      /*  6 */ "選択されているディレクトリを削除しますか？",
      /*  7 */ "選択されているファイルを削除しますか？",
      /*  8 */ "''{0}'' を削除しますか？",
      /*  9 */ "削除の確認",
      /* 10 */ "選択されているファイル/ディレクトリの削除",
      /* 11 */ "ディレクトリ(D):",
      /* 12 */ "d",
      /* 13 */ "ディレクトリ名",
      /* 14 */ "ディレクトリの作成",
      /* 15 */ "エクスプローラ",
      /* 16 */ "ファイル名(N):",
      /* 17 */ "n",
      /* 18 */ "ファイルタイプ(T):",
      /* 19 */ "t",
      /* 20 */ "Desktop",
      /* 21 */ "/.gnome-desktop",
      /* 22 */ "ヘルプ",
      /* 23 */ "ホーム",
      /* 24 */ "Desktop",
      /* 25 */ "/Desktop",
      /* 26 */ "<Multiple selections>",
      /* 27 */ "新規フォルダ",
      /* 28 */ "選択されているフォルダに新しいフォルダを作成",
      /* 29 */ "n",
      /* 30 */ "OK",
      /* 31 */ "プロジェクト",
      /* 32 */ "ひとつ以上のディレクトリを選択",
      /* 33 */ "ディレクトリの選択",
      /* 34 */ "\"{0}\" を削除できません",
      /* 35 */ "上のフォルダに移動",
      /* 36 */ "親フォルダに移動する",
      /* 37 */ "u",
      /* 38 */ "フォルダを見る",
      /* 39 */ "ファイルシステムのツリー表示のオン/オフ",
      /* 40 */ "v",
      /* 41 */ "デスクトップ",
      /* 42 */ "/\uff83\uff9e\uff7d\uff78\uff84\uff6f\uff8c\uff9f",
      /* 43 */ "/デスクトップ",
    };
  }
}
