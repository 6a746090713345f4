/*
 * Japanese inspector strings in the same order as ResTable, so each index names the same message
 * in both tables; entry 8 is unchanged.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {

 public ResTable_ja() {
  strings = new String[] {
   "イベントハンドラの削除", // 0
   "プロパティ設定の削除", // 1
   "イベント", // 2
   "クラスレベル変数として提供", // 3
   "上級", // 4
   "隠しプロパティも表示", // 5
   "プロパティ表示レベル", // 6
   "標準", // 7
   "<multiple>", // 8
   "インスペクタ", // 9
   "{0} のインスタンス", // 10
   "名前", // 11
   "プロパティ", // 12
   "リソースバンドル...", // 13
   "値", // 14
  };
 }

}
