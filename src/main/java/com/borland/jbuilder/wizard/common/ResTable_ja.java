/*
 * Japanese message texts for the wizard's parameter checks, held as a string array: errors for bad
 * defaults, types, argument names and variable names, plus an overwrite prompt.
 */
package com.borland.jbuilder.wizard.common;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle
{
   public ResTable_ja()
   {
      // The {0} and {1} markers are filled in by a formatter with values such as the rejected text
      // and the type name.
      strings = new String[] {
         "デフォルト値 \"{0}\" は {1} と適合しません",
		   "エラー",
			"デフォルト不正",
         "不正な型です",
         "次のいずれかが必要: ",
         "既存のファイルを上書きしますか?",
         "引数の名前は、正しい HTML NAME トークンが必要です。\"{0}\" には使用できない文字が含まれています。",
         "引数の名前が必要です",
         "引数の型が必要です",
         "変数名は正しい Java 識別子名が必要です。\"{0}\" には使用できない文字が含まれています",
         "変数名が必要です",
      };
   }
}
