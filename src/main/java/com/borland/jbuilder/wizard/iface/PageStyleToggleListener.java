package com.borland.jbuilder.wizard.iface;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Toggles the wizard page between STYLE_REGULAR and STYLE_COMPLEX.
 */
class PageStyleToggleListener extends MouseAdapter {
  private final InterfaceWizardPage1 page;

  PageStyleToggleListener(InterfaceWizardPage1 page) {
    this.page = page;
  }

  // a double click switches between the two page styles
  public void mousePressed(MouseEvent e) {
    // Any style other than STYLE_REGULAR switches to STYLE_REGULAR.
    if (e.getClickCount() == 2)
      page.setPageStyle (page.getPageStyle() == BasicWizardPage.STYLE_REGULAR ? BasicWizardPage.STYLE_COMPLEX : BasicWizardPage.STYLE_REGULAR);
  }
}
