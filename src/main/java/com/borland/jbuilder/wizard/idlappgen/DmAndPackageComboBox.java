/*
 * Combo box whose preferred width is capped at 360 pixels so long entries cannot widen the layout;
 * the height stays as Swing computes it.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.Dimension;

import javax.swing.JComboBox;

class DmAndPackageComboBox extends JComboBox {

  DmAndPackageComboBox(DmAndPackage owner) {}

  public Dimension getPreferredSize() {
    Dimension retVal = super.getPreferredSize();
    if (retVal.width > 360) {
      retVal.width = 360;
    }
    return retVal;
  }

}
