package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the add button to the page's addUrlsFor handler.
 */
class ContentAddListener implements ActionListener {
  private final ContentPropertyPage page;

  ContentAddListener(ContentPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    page.addUrls();
  }
}
