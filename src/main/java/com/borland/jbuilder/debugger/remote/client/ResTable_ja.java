/*
 * Japanese versions of the client's four messages, kept at the same indices as the default table.
 */
package com.borland.jbuilder.debugger.remote.client;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle{

  public ResTable_ja() {
    strings = new String[] {
        /* 0 */  "リモートデバッガとの接続を確立できません。\n再度接続を試みますか？",
        /* 1 */  "リモートデバッガサーバーをホスト \"{0}\" に配置できません\n",
	/* 2 */  "内部エラー。不整なコード\n",
    /* 3	*/	 "接続できません"
        };
  }
}
