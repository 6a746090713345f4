/*
 * Opens keymap customisation for the keymap currently selected in the property page's combo box
 * when its action fires.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeymapCustomizeListener
implements ActionListener {

   private final EditorPropertyPage propertyPage;

   KeymapCustomizeListener(EditorPropertyPage propertyPage) {
      this.propertyPage = propertyPage;
   }

   public void actionPerformed(ActionEvent e) {
      EditorManager.customizeKeymap(propertyPage.keymapCombo.getSelectedItem());
   }

}
