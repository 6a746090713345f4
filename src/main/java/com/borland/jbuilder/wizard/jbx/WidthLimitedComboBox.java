/*
 * Combo box whose preferred width is capped at 360 pixels, so 500 becomes 360; height and narrower
 * widths pass through unchanged.
 */
package com.borland.jbuilder.wizard.jbx;

import java.awt.Dimension;

import javax.swing.JComboBox;

class WidthLimitedComboBox extends JComboBox {
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (size.width > 360) {
            size.width = 360;
        }
        return size;
    }

    WidthLimitedComboBox(BasicClassWizardPage page) {
    }
}
