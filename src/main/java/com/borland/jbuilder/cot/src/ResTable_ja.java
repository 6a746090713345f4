package com.borland.jbuilder.cot.src;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Japanese variant of ResTable; it must keep exactly the same entry count and order, since
 * messages are fetched by index.
 */
public class ResTable_ja extends StringArrayResourceBundle
{
	public ResTable_ja()
	{
		// Same MessageFormat quoting rules as the base table; the quoted punctuation in loc_1 and
		// loc_12 to loc_14 is doubled here so it prints as a quoted literal.
		strings = new String[] {
			"引数の構文が不正です",

			"'','' か '')'' が必要です",				/* loc_1 */
			"''{0}'' が必要です",					/* loc_2 */
			"''{0}'' か ''{1}'' が必要です",			/* loc_3 */
			"[Internal]: ''{0}'' が必要です",			/* loc_4 */
			"コメントの終了後に余分な文字があります",			/* loc_5 */
			"モジュールは他のモジュールにおいてのみネストできます",	/* loc_6 */
			"不正なヒント値です",					/* loc_7 */
			"コメントの開始が正しくありません",			/* loc_8 */
			"引数モードが必要です",				/* loc_9 */
			"引数名が必要です",					/* loc_10 */
			"引数型が必要です",					/* loc_11 */
			"''}'' が必要です",					/* loc_12 */
			"'')'' が必要です",					/* loc_13 */
			"'';'' が必要です",					/* loc_14 */
			"インターフェースはモジュール内でのみ定義できます",	/* loc_15 */
			"Valuetypes はモジュール内でのみ定義できます",		/* loc_16 */
			"予期しないファイルの終了です",			/* loc_17 */
			"予期しない ''{0}'' です",				/* loc_18 */ 
			"[Internal]: 予期しない ''{0}'' です", 		/* loc_19 */
			"マーカーはこのオブジェクトの要素のひとつである必要があります:",		/* loc_20 */
			"コメントが終了していません",	/* loc_21 */
			"文字列が終了していません",	/* loc_22 */
		};
	}
}
