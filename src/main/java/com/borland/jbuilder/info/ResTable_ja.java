/*
 * Japanese counterpart of the default table, with entries in the same order; several strings stay
 * in English, and the missing-license message drops the documentation hint.
 */
package com.borland.jbuilder.info;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
  public ResTable_ja() {
    strings = new String[] {
        "Copyright (c) 1996-2000 Example Software Inc.  All rights reserved.",
        "Enterprise", "Foundation", "JBuilder 4",
        "Licensed to {0}, {1}", "Licensed to {0}", "JBuilder ライセンス",
        "{0} {1}", "Professional", "トライアル版の使用期限は残り {0} 日です",
        "トライアル版の使用期限は明日までです",
        "ユーザーホームディレクトリにアクセスできません",
        "ライセンス情報が見つかりません",
        "Unlicensed", "{0} -- Windows 版"
     };
  }
}
