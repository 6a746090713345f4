package com.borland.jbuilder.wizard.iface;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Japanese table; each entry must keep the index and {0} placeholder of ResTable.
 */
public class ResTable_ja extends StringArrayResourceBundle
{
  public ResTable_ja()
  {
    // Mnemonic letters at 0, 4 and 8 match the (S) and (I) shown in the labels.
    strings = new String[] {
        "S", // this is really a mnemonic for a one and only control, only occupying one resource
        "クラスの選択(S):",
        "この {0} メソッドを実装",
        "インターフェースの実装(I)...",
        "I", // this is as well a mnemonic
        "実装したいインターフェースが一覧に無い場合, プロジェクトのクラスパスが正しいかどうかを確認してください",
        "実装可能なインターフェースを, 一覧から選択してください。",
        "使用可能インターフェース(I):",
        "I", // this is as well a mnemonic
        "メソッド {0}() はまだ実装されていません",

        "実装する Java インターフェースの選択", //page title

        // wizard action description
        "現在のクラスで実装する Java インターフェース",

        "インターフェースの実装ウィザード"
    };
  }
}
