/*
 * Ignores the event and hands the page to the static AppletPropertyPage.browseHtmlFile whenever
 * its button fires.
 */
package com.borland.jbuilder.runtime.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonsListener implements ActionListener {
  private final AppletPropertyPage page;

  public void actionPerformed(ActionEvent e) {
    AppletPropertyPage.browseHtmlFile(page);
  }

  RefreshButtonsListener(AppletPropertyPage parent) {
    page = parent;
  }
}
