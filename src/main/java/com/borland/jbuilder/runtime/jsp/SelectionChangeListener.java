/*
 * Whenever the list selection it listens to changes, asks the page to recompute its remove button.
 */
package com.borland.jbuilder.runtime.jsp;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {

  private final JspPropertyPage page;

  SelectionChangeListener(JspPropertyPage page) {
    this.page = page;
  }

  public void valueChanged(ListSelectionEvent lse) {
    page.updateRemoveButton();
  }
}
