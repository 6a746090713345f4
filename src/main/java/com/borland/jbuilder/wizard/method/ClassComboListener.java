/*
 * Rebuilds the page's method tree for each class newly chosen in its combo box.
 */
package com.borland.jbuilder.wizard.method;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ClassComboListener implements ItemListener {

  private final MethodWizardPage1 page;

  ClassComboListener(MethodWizardPage1 page) {
    this.page = page;
  }

  public void itemStateChanged(ItemEvent e) {
    // Only SELECTED events act, so the deselection that comes with a change of item is ignored.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      MethodWizardPage1.selectClassInPage(page, (String) page.classComboBox.getSelectedItem());
    }
  }
}
