/*
 * Appends a row of two empty strings to the page's parameter table model, then has the page
 * recompute its remove button, which may now have a row to act on.
 */
package com.borland.jbuilder.runtime.jsp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRowListener implements ActionListener {

  private final JspPropertyPage page;

  AddRowListener(JspPropertyPage page) {
    this.page = page;
  }

  // Add a new empty row.

  public void actionPerformed(ActionEvent ae) {
    JspPropertyPage.getParamTableModel(page).addRow(new String[] {
                                     "", // NOI18N.
                                     "" //NOI18N.
    });
    page.updateRemoveButton();
  }
}
