package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to the page's addClass, which browses for a class to add.
 */
class ContentAddClassListener implements ActionListener {

  private final ContentPropertyPage page;

  ContentAddClassListener(ContentPropertyPage page) {
    this.page = page;
  }

  /**
   * The event is ignored, so every action runs the same addClass.
   */
  public void actionPerformed(ActionEvent e) {
    page.addClass();
  }
}
