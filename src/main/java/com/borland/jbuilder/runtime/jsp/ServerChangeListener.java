/*
 * On each action event, re-runs the page's file choice for its file browse button, using the
 * page's source root.
 */
package com.borland.jbuilder.runtime.jsp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerChangeListener implements ActionListener {

  private final JspPropertyPage page;

  ServerChangeListener(JspPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent ae) {
    JspPropertyPage.chooseFileFor(page, JspPropertyPage.getFileBrowseButton(page),
                                  JspPropertyPage.getSourceRoot(page));
  }
}
