/*
 * Japanese message table for PrimeTime's output, parallel to the English table, with some entries
 * left in English.
 */
package com.borland.primetime;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * This class acts as the resource bundle for the Japanese language messages
 * produced by PrimeTime.
 */
public class ResTable_ja extends StringArrayResourceBundle {
	public ResTable_ja() {
		// Each index must keep the meaning and the {0}/{1} placeholders of the same index in the
		// English table, since PrimeTime fetches entries by number and formats them with
		// MessageFormat; entry 15 doubles its single quotes so that one quote is printed rather
		// than read as an escape.
		strings = new String[] {
			"コマンドラインオプション:", // 0
			"Blocking {0} initialization", // 1
			"  -{0}: {1}", // 2
			"-{0} <args>", // 3
			"-{0}", // 4
			"コマンドラインオプションの説明を表示", // 5
			"help", // 6
			"引数に help を指定せずに起動された場合は，認識された",  // 7
			"コマンドラインオプションとその簡単な説明を表示します。", // 8
			"help と共にひとつ以上の引数が指定された場合はそのオプションについての",  // 9
			"詳しい説明が表示されます。",  // 10
			"    -help", // 11
			"    -help flag1 flag2 flag3", // 12
			"  ハイフンをつけずにオプションを指定するようにしてください。", // 13
			"*** 重複した OpenTool {0} は無視されます", // 14
			"*** OpenTool {0} には ''public static void initOpenTool(byte, byte)'' が定義されていません", // 15
			"*** OpenTool {0} は初期化に失敗しました", // 16
			"{0}: 不正なコマンドラインオプションです", // 17
			"OpenTool 失敗の場合，詳細を見るには -verbose を指定してください", // 18
			"OpenTools 読み込み情報を表示" // 19
		};
	}
}
