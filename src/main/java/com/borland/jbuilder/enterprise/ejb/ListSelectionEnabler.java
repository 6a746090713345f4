package com.borland.jbuilder.enterprise.ejb;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for selection changes in the page's list and enables the page's
 * remove button while an entry is selected.
 */
class ListSelectionEnabler implements ListSelectionListener {
  private final EjbGrpPropertyPage page;

  ListSelectionEnabler(EjbGrpPropertyPage p) {
    page = p;
  }

  /**
   * A selected index of -1 means nothing is selected, which disables the button.
   */
  public void valueChanged(ListSelectionEvent e) {
    EjbGrpPropertyPage.getRemoveManifestButton(page).setEnabled(EjbGrpPropertyPage.getManifestList(page).
                                              getSelectedIndex() > -1);
  }
}
