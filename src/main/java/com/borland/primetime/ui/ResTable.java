/*
 * Supplies this package's interface text as one array, assigned to the inherited strings field
 * when the bundle is constructed. The entries include button labels, some followed by a one-letter
 * mnemonic, dialog titles and prompts, error messages, and patterns with a {0} placeholder.
 */
package com.borland.primetime.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

    public ResTable() {
        // Repeated texts such as the OK and Cancel entries are separate elements, so removing or
        // inserting any entry shifts the position of every entry after it.
        strings = new String[] {
			"Add...",
			"a",
			"Cancel",
			"Cancel",
			"Character:",
			"Copy...",
			"c",
			" (Right-click to customize)",
			"Help system",
			"DividerSize must be greater than 0",
			"Edit...",
			"e",
			"Event type",
			"Help",
			"Help",
			"Size must be non-null and non-zero",
			"Invalid Unicode escape: {0}",
			"Key code:",
			"Key Pressed",
			"Keystroke is triggered when key is pressed",
			"Keystroke is triggered when key is released",
			"Key Released",
			"Select Keystroke",
			"<html><P>Type for simple keystrokes, or double-click</P><P>for more complex keystrokes.</P></html>",
			"Keystroke",
			"Keystroke is triggered when the character is typed",
			"Edit KeyStroke",
			"Loading help topics... Please wait.",
			"Modifiers",
			"Move Down",
			"d",
			"Move Up",
			"u",
			"No",
			"OK",
			"OK",
			"OK",
			"{0} pressed",
			"Properties",
			"Proportion must be between 0.0f and 1.0f (inclusive)",
			"{0} released",
			"Remove",
			"r",
			"ResizeBehavior must be FIXED_FIRST, FIXED_SECOND, or PROPORTIONAL",
			"  Search for: ",
			"Select a color",
			"Select event type:",
			"Type any keystroke combination:",
			"Key Typed",
			"{0} typed",
			"Unknown Keycode: 0x0",
			"Value",
			"Yes",
        };
    }

}
