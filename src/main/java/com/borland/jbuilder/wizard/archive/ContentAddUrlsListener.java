package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the add-file button to the page's addUrls handler.
 */
class ContentAddUrlsListener implements ActionListener {
  private final ContentPropertyPage page;

  ContentAddUrlsListener(ContentPropertyPage page) {
    this.page = page;
  }

  /**
   * The event is ignored, so every action runs the same addUrls.
   */
  public void actionPerformed(ActionEvent e) {
    page.addUrls();
  }
}
