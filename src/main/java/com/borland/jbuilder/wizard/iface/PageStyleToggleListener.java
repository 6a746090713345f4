package com.borland.jbuilder.wizard.iface;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Toggles the wizard page between styles 0 and 1.
 */
class PageStyleToggleListener extends MouseAdapter {
  private final InterfaceWizardPage1 page;

  PageStyleToggleListener(InterfaceWizardPage1 page) {
    this.page = page;
  }

  // a double click switches between the two page styles
  public void mousePressed(MouseEvent e) {
    // Any style other than 0 switches to 0.
    if (e.getClickCount() == 2)
      page.setPageStyle (page.getPageStyle() == 0 ? 1 : 0);
  }
}
