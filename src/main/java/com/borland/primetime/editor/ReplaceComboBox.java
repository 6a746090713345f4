/*
 * Combo box whose preferred width is capped at 360 pixels, so long entries cannot widen the
 * layout; the dialog argument is not used.
 */
package com.borland.primetime.editor;

import java.awt.Dimension;

import javax.swing.JComboBox;

class ReplaceComboBox
extends JComboBox {

   ReplaceComboBox(SearchDialog dialog) {
      super();
   }

   @Override
   public Dimension getPreferredSize() {
      Dimension dim = super.getPreferredSize();

      if (dim.width > 360) {
         dim.width = 360;
      }
      return dim;
   }

}
