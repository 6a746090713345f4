/*
 * Removes every selected entry from the page's root list and then refreshes the page's buttons.
 */
package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

class ContentRemoveListener implements ActionListener {

  private final ContentPropertyPage page;

  ContentRemoveListener(ContentPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    JList rootList = page.rootList;
    int[] selectedIndices = rootList.getSelectedIndices();
    // Removing from the highest index down keeps lower indices valid; with selection [1, 3],
    // removing 1 first would shift the item at 3 to 2.
    for (int i = selectedIndices.length - 1; i >= 0; i--) {
      page.rootListModel.remove(selectedIndices[i]);
    }
    page.updateButtons();
  }
}
