/*
 * Reacts to every selection change in the dependency list by calling the page's static updateState
 * with the page given at construction.
 */
package com.borland.jbuilder.wizard.archive;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DependencyPropertySelectionListener implements ListSelectionListener {
   private final DependencyPropertyPage page;

   DependencyPropertySelectionListener(DependencyPropertyPage page) {
      this.page = page;
   }

   public void valueChanged(ListSelectionEvent e) {
      DependencyPropertyPage.updateState(page);
   }
}
