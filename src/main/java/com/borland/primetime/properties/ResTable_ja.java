/*
 * Japanese counterparts of ResTable's strings, listed in the same positional order so each index
 * carries the same meaning.
 */
package com.borland.primetime.properties;

import com.borland.primetime.util.StringArrayResourceBundle;

 public class ResTable_ja extends StringArrayResourceBundle {
   public ResTable_ja() { strings = new String[] {  "キャンセル" ,   "IDE オプションの設定" , "IDE オプション(O)..." , "o" 
  , "IDE オプション" , "ヘルプ"   , "選択ノードのプロパティ" , "''{0}'' のプロパティ"    , "OK" , "プロパティ..."  , "リセット" , "評価エラー"} ; }
 }
