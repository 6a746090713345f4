/*
 * Japanese counterpart of ResTable, named with the _ja locale suffix that Java resource bundles
 * use. It must match ResTable entry for entry, because messages are looked up by positions 00 to
 * 33; a missing or reordered line would show the wrong message.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle
{
  public ResTable_ja()
  {
    // The LinkageGridPanel prefixes, the OK label and Self-join stay in Latin characters, as in
    // ResTable.
    strings = new String[]{
      /* 00 */ "連続した削除の許可",
      /* 01 */ "連続した更新の許可",
      /* 02 */ "キャンセル",
      /* 03 */ "循環関係は許されていません",
      /* 04 */ "すべて消去",
      /* 05 */ "列の消去",
      /* 06 */ "行の消去",
      /* 07 */ "クリックで列の一覧",
      /* 08 */ "必要に応じて詳細を取得",
      /* 09 */ "詳細クエリー:",
      /* 10 */ "詳細クエリー列",
      /* 11 */ "リンクの重複はできません",
      /* 12 */ "列名は空にできません",
      /* 13 */ "ヘルプ",
      /* 14 */ "未解決",
      /* 15 */ "クエリーのリンク",
      /* 16 */ "多対多",
      /* 17 */ "多対１",
      /* 18 */ "マスタークエリー列",
      /* 19 */ "LinkageGridPanel: 少なくとも１つのパラメータが必要です",
      /* 20 */ "LinkageGridPanel: 詳細パラメータが必要です",
      /* 21 */ "LinkageGridPanel: マスターパラメータが必要です",
      /* 22 */ "新規行",
      /* 23 */ "多対多のリレーションは行なえません",
      /* 24 */ "少なくとも１組の列が選択されている必要があります",
      /* 25 */ "Self-join は行なえません",
      /* 26 */ "OK",
      /* 27 */ "１対多",
      /* 28 */ "１対１",
      /* 29 */ "組",
      /* 30 */ "リレーション:  ",
      /* 31 */ "マスタークエリー:",
      /* 32 */ "マスタークエリーと詳細クエリーの関係を指定:",
      /* 33 */ "テーブルリンク",
    };
  }
}
