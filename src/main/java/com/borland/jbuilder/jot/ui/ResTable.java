/*
 * Holds the English strings for the code style page in a fixed order. The single-letter entries
 * are mnemonic characters placed next to their labels, and ResTable_ja keeps the same order.
 */
package com.borland.jbuilder.jot.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
	public ResTable()
	{
		strings = new String[] {
"a",
"Anonymous adapter",
"b",
"Use Beans.instantiate(...)",
"Braces",
"Code style for generated code",
"Code Style",
"Code Style",
"e",
"End of line",
"Event Handling",
"Example:",
"Visibility of instance variables:",
"v",
"Match existing code",
"m",
"n",
"Next line",
"s",
"Standard adapter",
		};
	}
}
