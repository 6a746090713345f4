/*
 * Forwards every list selection change, including intermediate adjusting events, to the page's
 * updateButtons.
 */
package com.borland.jbuilder.wizard.archive;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ContentSelectionListener implements ListSelectionListener {

  private final ContentPropertyPage page;

  ContentSelectionListener(ContentPropertyPage page) {
    this.page = page;
  }

  public void valueChanged(ListSelectionEvent e) {
    page.updateButtons();
  }
}
