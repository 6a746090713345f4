/*
 * An empty label that always reports a preferred size of 160 by 10 pixels, used as a spacer to fix
 * the width of a layout column.
 */
package com.borland.jbuilder.jbx;

import java.awt.Dimension;

import javax.swing.JLabel;

class FixedWidthLabel
    extends JLabel {

    private static Dimension PREFERRED_SIZE = new Dimension(160, 10);

    public Dimension getPreferredSize() {
        return PREFERRED_SIZE;
    }

    protected FixedWidthLabel() {
    }
}
