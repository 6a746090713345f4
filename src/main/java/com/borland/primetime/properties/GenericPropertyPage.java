package com.borland.primetime.properties;

import com.borland.primetime.help.HelpTopic;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 *  A page without settings of its own that only shows its name; used where a page is
 *	needed before its real content exists, such as by TestPropertyGroup.
 */
class GenericPropertyPage extends PropertyPage {

	GenericPropertyPage(String name) {
		super(new BorderLayout());
		add(new JLabel(name, JLabel.CENTER), BorderLayout.CENTER);
	}

	public HelpTopic getHelpTopic() {
		return null;
	}

	/**
	 * Both write and read are empty because the page edits no setting, so there is nothing to
	 * store or load.
	 */
	public void writeProperties() {
	}

	public void readProperties() {
	}
}
