/*
 * Help-button handler that takes the selected tab index of the dialog's tabbed pane and shows the
 * help topic of the page at that same index, anchored to the help button.
 */
package com.borland.primetime.properties;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.help.HelpTopic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Shows the help topic of the selected page.
 */
class HelpButtonListener implements ActionListener {

	private final PropertyDialog dialog;

	HelpButtonListener(PropertyDialog d) {
		dialog = d;
	}

	public void actionPerformed(ActionEvent e) {
		int i = PropertyDialog.getTabbedPane(dialog).getSelectedIndex();
		// An index of -1 means no tab is selected; a null page slot or null topic shows nothing.
		if (i != -1 && PropertyDialog.getPages(dialog)[i] != null) {
			HelpTopic helpTopic = PropertyDialog.getPages(dialog)[i].getHelpTopic();
			if (helpTopic != null) {
				HelpManager.showHelp(helpTopic, PropertyDialog.getHelpButton(dialog));
			}
		}
	}
}
