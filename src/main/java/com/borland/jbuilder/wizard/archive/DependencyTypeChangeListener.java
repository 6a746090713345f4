/*
 * Copies the type chosen through the page's radio buttons onto each selected dependency. It then
 * repaints the list so the new short type names show.
 */
package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DependencyTypeChangeListener implements ActionListener {
   private final DependencyPropertyPage page;

   DependencyTypeChangeListener(DependencyPropertyPage page) {
      this.page = page;
   }

   public void actionPerformed(ActionEvent e) {
      int type = -1;

      // The type is the index of the first selected radio; with none selected it stays -1 and
      // nothing changes.
      for (int i = 0; i < DependencyPropertyPage.typeRadios(page).length; i++) {
         if (DependencyPropertyPage.typeRadios(page)[i].isSelected()) {
            type = i;
            break;
         }
      }

      if (type == -1) {
         return;
      }

      int[] liat = DependencyPropertyPage.list(page).getSelectedIndices();
      for (int i = 0; i < liat.length; i++) {
         DependencyPropertyPage.dependencies(page)[liat[i]].setType(type);
      }

      DependencyPropertyPage.list(page).repaint();
   }
}
