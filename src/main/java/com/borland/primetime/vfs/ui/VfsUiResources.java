/*
 * Loads the package's string-array resource bundle once, when the class initializes, and looks
 * strings up by numeric id.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class VfsUiResources {
	static final StringArrayResourceBundle bundle =
			(StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.vfs.ui.ResTable");

	static String getString(int id) {
		return bundle.getString(id);
	}
}
