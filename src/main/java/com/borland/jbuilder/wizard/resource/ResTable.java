/*
 * Supplies the wizard's English texts as a string-array resource bundle, filling the inherited
 * strings array in the constructor.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

	public ResTable() {
		// Entries are reached by position, so inserting, removing or reordering one shifts the
		// index of every entry after it; the same text may appear at two positions, as "R" does,
		// because each position is looked up separately.
		strings = new String[] {
			"{0} already defined as {1}",
			"BLANK",
			"R",
			"ResourceBundle Name:",
			"Key",
			"Value",
			"Key {0} already represents value {1}",
			"Duplicate Key",
			"Generate keys from component and property names",
			"C",
			"Generate keys from the string value",
			"G",
			"Invalid resource name: {0}",
			"Target ResourceBundle",
			"no hard coded strings in {0}",
			"New...",
			"W",
			"IDS_",
			"Invalid character in key.  Only ASCII alphanumeric characters may be used.",
			"Resource bundles may be a property file or extend ListResourceBundle. ",
			"Choose whether the bundle keys will be based on the strings' text or the property setting for which it is used.",
			"Specify the resource bundle to use",
			"Uncheck any strings that you do not want resourced. ",
			"You may modify any of the suggested resource key names.",
			"Specify which strings to resource",
			"Resource Wizard",
			"Resource Strings...",
			"R",
			"Resources the strings in the current class"
		};
	}
}
