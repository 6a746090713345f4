/*
 * Holds the Japanese text of ResTable: the same sixteen entries in the same order, though some
 * single-letter mnemonics differ in case.
 */
package com.borland.primetime.actions;

public class ResTable_ja
extends com.borland.primetime.util.StringArrayResourceBundle
{
  public ResTable_ja()
  {
    strings = new String[]
    {
      " ({0})",
      "設定情報が見つかりません",
      "下スクロール(D)",
      "ツールバーを下にスクロール",
      "d",
      "左スクロール(L)",
      "ツールバーを左にスクロール",
      "L",
      "右スクロール(R)",
      "ツールバーを右にスクロール",
      "R",
      "上スクロール(U)",
      "ツールバーを上にスクロール",
      "u",
      "Enterprise 版のみ",
      "Professional および Enterprise 版のみ",
      
    };
  }

}
