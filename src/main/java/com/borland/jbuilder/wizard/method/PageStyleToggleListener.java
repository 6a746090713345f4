package com.borland.jbuilder.wizard.method;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PageStyleToggleListener extends MouseAdapter {

  private final MethodWizardPage1 page;

  PageStyleToggleListener(MethodWizardPage1 page) {
    this.page = page;
  }

  /**
   * The toggle happens on the second press of a double click only; a triple click reports 3 and is
   * ignored. Any style other than STYLE_REGULAR becomes STYLE_REGULAR.
   */
  public void mousePressed(MouseEvent e) {
    // a double click toggles the page style
    if (e.getClickCount() == 2) {
      page.setPageStyle(page.getPageStyle() == BasicWizardPage.STYLE_REGULAR ? BasicWizardPage.STYLE_COMPLEX : BasicWizardPage.STYLE_REGULAR);
    }
  }
}
