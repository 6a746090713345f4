/*
 * Japanese counterpart of ResTable with the same twenty positions. The single-letter mnemonic
 * entries are unchanged and sit at the same indices. Several labels end with the matching capital
 * letter in parentheses, such as (A) or (N), which shows the shortcut next to the translated text.
 */
package com.borland.jbuilder.jot.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle
{
	public ResTable_ja()
	{
		strings = new String[] {
"a",
"\u533f\u540d\u30a2\u30c0\u30d7\u30bf(A)",
"b",
"Beans.instantiate() \u3067\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u3092\u751f\u6210(B)",
"\u30d6\u30ec\u30fc\u30b9\u306e\u4f4d\u7f6e",
"\u751f\u6210\u3055\u308c\u308b\u30b3\u30fc\u30c9\u30b9\u30bf\u30a4\u30eb",
"\u30b3\u30fc\u30c9\u30b9\u30bf\u30a4\u30eb",
"\u30b3\u30fc\u30c9\u30b9\u30bf\u30a4\u30eb",
"e",
"\u884c\u672b(E)",
"\u30a4\u30d9\u30f3\u30c8\u51e6\u7406",
"\u4f8b:",
"\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u5909\u6570\u306e\u30b9\u30b3\u30fc\u30d7(V):",
"v",
"\u30b3\u30fc\u30c9\u306b\u5408\u308f\u305b\u308b(M)",
"m",
"n",
"\u6b21\u884c(N)",
"s",
"\u6a19\u6e96\u30a2\u30c0\u30d7\u30bf(S)",
		};
	}
}
