/*
 * Combo box whose preferred width is capped at 360 pixels while its height is kept as computed; a
 * computed width of 500 becomes 360.
 */
package com.borland.jbuilder.wizard.ejbclient;

import java.awt.Dimension;

import javax.swing.JComboBox;

class MaxWidthComboBox extends JComboBox {
  MaxWidthComboBox(EjbTestClientWizardPage1 parent) {
    super();
  }

  public Dimension getPreferredSize() {
    Dimension dimension = super.getPreferredSize();
    if (dimension.width > 360) {
      dimension.width = 360;
    }
    return dimension;
  }
}
