/*
 * A label whose preferred width grows to the widest preferred width among the page's
 * labelComponents, so labels built this way share one width.
 */
package com.borland.jbuilder.wizard.project;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;

class WidthMatchingLabel extends JLabel {
  private final JBProjectWizardPage0 wizardPage;

  WidthMatchingLabel(final JBProjectWizardPage0 wizardPage) {
    super();
    this.wizardPage = wizardPage;
  }

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    JComponent[] targetComps = wizardPage.labelComponents;
    for (int i = 0; i < targetComps.length; i ++) {
      // The instanceof test also skips null array entries, because null is never an instance of
      // any type.
      if (targetComps[i] instanceof JComponent) {
        int width = (int)targetComps[i].getPreferredSize().getWidth();
        d.width = Math.max(d.width, width);
      }
    }
    return d;
  }
}
