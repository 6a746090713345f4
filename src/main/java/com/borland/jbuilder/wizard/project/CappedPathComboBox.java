/*
 * A combo box whose preferred width is capped at 360 pixels, so long entries cannot widen the
 * page. Its preferred height is left unchanged.
 */
package com.borland.jbuilder.wizard.project;

import java.awt.Dimension;

import javax.swing.JComboBox;

class CappedPathComboBox extends JComboBox {
  CappedPathComboBox(JBProjectWizardPage0 wizardPage) {}

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    d.width = Math.min(d.width, 360);
    return d;
  }
}
