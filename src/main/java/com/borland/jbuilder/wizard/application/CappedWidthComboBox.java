/*
 * Combo box whose preferred width is capped at 360 pixels (0x168), so long items cannot widen the
 * page; the height is left as computed.
 */
package com.borland.jbuilder.wizard.application;

import java.awt.Dimension;

import javax.swing.JComboBox;

class CappedWidthComboBox extends JComboBox {

  CappedWidthComboBox(ApplicationWizardPage1 instance1) {
  }

  public Dimension getPreferredSize() {
    Dimension dimension = super.getPreferredSize();
    if (dimension.width > 0x168)
      dimension.width = 0x168;
    return dimension;
  }
}
