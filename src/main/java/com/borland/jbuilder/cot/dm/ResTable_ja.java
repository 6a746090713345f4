/*
 * Japanese message table, with each entry at the same array position as its default-language text.
 */
package com.borland.jbuilder.cot.dm;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle
{
	public ResTable_ja ()
	{
		strings = new String[]
		{
			"DataExpress ライブラリを読み込めません。プロジェクトのプロパティを確認してください。",
			"COT は Java ソースファイルを変更できません。",
			"このファイルを開く前にプロジェクトをビルドしてください"
		};
	}
}
