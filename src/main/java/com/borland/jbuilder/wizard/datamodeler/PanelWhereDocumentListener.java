/*
 * Handles all three kinds of document change (insertion, removal and attribute change) the same
 * way. Each one first marks the where panel modified and then calls enableButtons, in that order.
 */
package com.borland.jbuilder.wizard.datamodeler;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PanelWhereDocumentListener implements DocumentListener {

  private final PanelWhere panel;

  PanelWhereDocumentListener(final PanelWhere panel) {
    this.panel = panel;
  }

  public void changedUpdate(final DocumentEvent e) {

    panel.setModified(true);
    panel.enableButtons();
  }

  public void removeUpdate(final DocumentEvent e) {

    panel.setModified(true);
    panel.enableButtons();
  }

  public void insertUpdate(final DocumentEvent e) {

    panel.setModified(true);
    panel.enableButtons();
  }
}
