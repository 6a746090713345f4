/*
 * Loads the runtime package's string-array resource bundle once, at class initialization, and
 * looks up its strings by integer id.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class MessageBundle
{
	static final StringArrayResourceBundle resourceBundle =
		(StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.runtime.ResTable");

	static String getString (int id)
	{
		return resourceBundle.getString (id);
	}
}
