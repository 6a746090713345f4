package com.borland.primetime.properties;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 *  Shows the IDE options dialog: the pages of the property groups for no target object,
 *	opened on the page selected last.
 */
class EditPropertiesAction extends BrowserAction {

	/**
	 * Text, mnemonic and icon go straight to BrowserAction; this class only adds what the action
	 * does.
	 */
	EditPropertiesAction(String shortText, char mnemonic, String longText, Icon icon) {
		super(shortText, mnemonic, longText, icon);
	}

	public void actionPerformed(Browser browser) {
		// Index 4 is the dialog title.
		PropertyManager.showPropertyDialog(browser, Messages.getString(4));
	}
}
