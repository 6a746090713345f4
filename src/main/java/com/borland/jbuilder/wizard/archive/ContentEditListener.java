package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Despite its name, this forwards to addClassFor rather than an edit action.
 */
class ContentEditListener implements ActionListener {

  private final ContentPropertyPage page;

  ContentEditListener(ContentPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    page.addClass();
  }
}
