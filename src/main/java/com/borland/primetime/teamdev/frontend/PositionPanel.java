/*
 * Panel sized to fit a "99999:9999" line and column readout. The size is measured once from the
 * look-and-feel label font and cached for both minimum and preferred size.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import javax.swing.JPanel;
import javax.swing.UIManager;

class PositionPanel
        extends JPanel {
    Dimension size = new Dimension(0, 0);

    PositionPanel(DiffNavigationPanel diffNavigationPanel) {

    }

    public Dimension getMinimumSize() {

        return computeSampleSize();
    }

    public Dimension getPreferredSize() {

        return computeSampleSize();
    }

    private Dimension computeSampleSize() {

        // Zero width means not yet measured, and later calls return the same Dimension object.
        if (size.width == 0) {
            FontRenderContext frc = new FontRenderContext(null, false, false);
            String sample = "99999:9999";
            Font font = UIManager.getFont("Label.font");
            LineMetrics metrics =
                    font.getLineMetrics(sample, 0, sample.length(), frc);

            // Floors of 71 pixels wide and 10 high hold even when the font measures smaller, and
            // Linux adds 21 more pixels of width.
            size.width = Math.max(71, (int) font.getStringBounds(sample, frc).
                                  getWidth());
            size.height = Math.max(10, (int) metrics.getHeight());

            // Fix for Linux, needs a little more room.
            String os = System.getProperty("os.name");
            boolean linux =
                    (os != null && os.indexOf("Linux") != -1);
            int diff = (linux) ? 21 : 0;
            size.width += diff;
        }

        return size;
    }
}
