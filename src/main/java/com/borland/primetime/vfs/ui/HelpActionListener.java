/*
 * On an action, asks the chooser for its current page and shows that page's help topic through
 * HelpManager, passing the chooser along.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.help.HelpManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Displays the help topic for the current page.
 */
class HelpActionListener implements ActionListener {

	private final UrlChooser chooser;

	public void actionPerformed(ActionEvent evt) {
		HelpManager.showHelp(UrlChooser.getCurrentPage(chooser).getHelpTopic(), chooser);
	}

	HelpActionListener(UrlChooser newChooser) {
		chooser = newChooser;
	}

}
