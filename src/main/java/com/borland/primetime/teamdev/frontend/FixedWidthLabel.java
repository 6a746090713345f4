/*
 * Label whose minimum and preferred size are one Dimension computed in the constructor, so its
 * size does not follow its text.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.Dimension;
import java.awt.font.FontRenderContext;

import javax.swing.JLabel;

class FixedWidthLabel
        extends JLabel {

    Dimension size = new Dimension(10, 16);

    public Dimension getMinimumSize() {

        return getPreferredSize();
    }

    public Dimension getPreferredSize() {

        return size;
    }

    FixedWidthLabel(final DiffNavigationPanel diffNavigationPanel,
                    String label,
                    int align,
                    int width,
                    String sampleStrings[]) {

        super(label, align);
        // Width is the larger of the given width and the sample's font width; for example, width
        // 36 with a 32-pixel sample stays 36, while a 40-pixel sample gives 40.
        FontRenderContext frc = new FontRenderContext(null, false, false);
        size.width = width;

        for (int i = 0; i < sampleStrings.length; i++) {
            String sample = sampleStrings[i];
            size.width =
                    Math.max(width, (int) getFont().getStringBounds(sample, frc).
                    getWidth());
        }

        // Fix for Linux, needs a little more room.
        String os = System.getProperty("os.name");
        boolean linux =
                (os != null && os.indexOf("Linux") != -1);
        // Linux gets 7 more pixels, and height stays at 16 on every platform.
        int diff = (linux) ? 7 : 0;
        size.width += diff;
    }
}
