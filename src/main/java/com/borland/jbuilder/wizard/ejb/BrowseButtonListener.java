/*
 * Hands each action event from the group page's browse button to EjbGroupPage.runGroupWizard, so
 * the page alone handles launching the group wizard.
 */
package com.borland.jbuilder.wizard.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * BrowseButtonListener
 *
 */
class BrowseButtonListener implements ActionListener {
  private final EjbGroupPage page;

  BrowseButtonListener(EjbGroupPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    page.runGroupWizard(e);
  }
}
