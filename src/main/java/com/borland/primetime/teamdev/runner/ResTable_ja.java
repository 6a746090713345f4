/*
 * Japanese strings in the same index order as ResTable, chosen by ResourceBundle for Japanese
 * locales.
 */
package com.borland.primetime.teamdev.runner;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle
{
  public ResTable_ja()
  {
    this.strings = new String[] {
      "CVS コンソール",
      "終了コード: ",
    };
  }
}
