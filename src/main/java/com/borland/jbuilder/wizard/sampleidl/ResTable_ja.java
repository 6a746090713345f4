/*
 * Japanese strings at the same indices as ResTable, named with ResourceBundle's _ja suffix. The
 * mnemonic letters and the file-name base at index 17 stay Latin, so mnemonics and generated names
 * match the English table.
 */
package com.borland.jbuilder.wizard.sampleidl;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle
{
   public ResTable_ja()
   {
        strings = new String[] {
            /* 00 */ "新しいサンプル IDL の作成", 
/* 01 */ "IDL サンプルのファイル名の入力", 
/* 02 */ "エンタープライズ", 
/* 03 */ "エラー", 
/* 04 */ "ファイル名(F):", 
/* 05 */ "F", 
/* 06 */ "ファイル名が正しくありません", 
/* 07 */ "パッケージ名が正しくありません", 
/* 08 */ "ファイル名が指定されていません", 
/* 09 */ "既存のファイルを上書きしますか？", 
/* 10 */ "パッケージ(P):", 
/* 11 */ "P", 
/* 12 */ "サンプル IDL", 
/* 13 */ "新規のサンプル IDL を定義・作成するには次の項目に入力してください。", 
/* 14 */ "IDL ファイルはカスタマイズ可能な単一のメソッドを含むモジュールとインターフェースで構成されます。", 
/* 15 */ "D", 
/* 16 */ "サンプル IDL ウィザード", 
/* 17 */ "sample" 
   };
   }
}
