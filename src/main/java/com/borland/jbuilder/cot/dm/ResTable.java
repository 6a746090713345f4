/*
 * Provides the default-locale messages as an ordered string array; the Japanese table keeps the
 * matching text at the same positions.
 */
package com.borland.jbuilder.cot.dm;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
	public ResTable ()
	{
		strings = new String[]
		{
			"Cannot load DataExpress library.  Please check your project properties.",
			"COT cannot modify Java source files.",
			"Please build the project before opening this file.",
		};
	}
}
