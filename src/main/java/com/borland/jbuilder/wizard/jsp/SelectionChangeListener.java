package com.borland.jbuilder.wizard.jsp;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//this class is for updating the remove button when the selection of rows in the bean table change
class SelectionChangeListener implements ListSelectionListener {
  /**
   * The page whose remove button is refreshed on every selection change, including intermediate
   * adjusting events.
   */
  private final JspWizardPage2 page;

  /**
   * Constructor
   */
  SelectionChangeListener (JspWizardPage2 page) {
    this.page = page;
  }

  /**
   * If the selection in the Bean Table has changed
   * we need to update the 'remove' button.
   */
  public void valueChanged(ListSelectionEvent e) {
    page.updateRemoveButton();
  }

}
