/*
 * Holds the Japanese text for the data module designer's dialogs and menus, set by the constructor
 * as one fixed array of strings.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle
{
  public ResTable_ja()
  {
    // Entries carry no keys, so each text is known only by its position; inserting, removing or
    // reordering one shifts every entry after it. Single-letter entries such as "D" follow the
    // label whose "(D)" marks the same letter as its mnemonic.
    strings=new String[]
    {
      "キャンセル",
      "続行",
      "作成されたインスタンス",
      "キャンセル",
      "ソースファイルを作成できません",
      "RowIterator クラスの選択",
      "{0} を再構成中",
      "{0} が見つかりません",
      "NewColumn",
      "列の削除(D)",
      "D",
      "選択中の列をデータセットから削除",
      "すべてのメタデータを動的にする(Y)",
      "Y",
      "すべてのメタデータを動的にする",
      "エラー",
      "見つかりました {0}",
      "データセット {0} が見つかりました",
      "表示するプロパティの選択(P)",
      "P",
      "表示するプロパティの選択",
      "すべて無視",
      "インストールの失敗",
      "I",
      "データセットに列を追加",
      "列を追加(I)",
      "データアクセス",
      " {0}",
      "下へ(W)",
      "W",
      "Ordinal プロパティを変更して列を下に移動",
      "上へ(U)",
      "U",
      "Ordinal プロパティを変更して列を上に移動",
      "再構築する前に DataStore {0} に fileName プロパティを設定する必要があります",
      "<新規の列>",
      "Ok",
      "OK",
      "すべてのメタデータを保持する(M)",
      "M",
      "すべてのメタデータを保持する",
      "表示するプロパティ",
      "RowIterator クラスの生成(G)",
      "G",
      "各列に対する getter/setter の RowIterator を生成",
      "プロジェクトの再ビルド - {0} が見つかりましたが，インスタンス化できません",
      "再構築の完了",
      "再構築(R)",
      "R",
      "再構築",
      "結合メソッドの生成",
      "下線の削除; 次の文字を大文字にする",
      "クラス名:",
      "RowIterator の拡張",
      "ナビゲーションメソッドの生成",
      "RowIterator の生成",
      "すべて(A)",
      "A",
      "なし(N)",
      "N",
      "再構築",
      "データモジュールの使用(&U)",
      "クラス名とデータセット名が必要です"
    };
  }
}
