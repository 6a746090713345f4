/*
 * Places buttons at the right with GridBagLayout. An empty panel with weight 1 at column 0 takes
 * all spare width, and the button panel at column 1 keeps its preferred size, so each button keeps
 * its own width.
 */
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * ButtonStrip replacement using GridBagLayout & GridBagConstraints.
 */

public class ButtonStripConstrained extends JPanel
{
    int verticalPadding = 10;
    int horizontalGap = 6;
    JPanel buttonPanel;

    public Component add(Component comp)
    {
        // The current count is the next free column, so the first button goes to column 0 and the
        // second to column 1. Half the gap on each side gives 3 plus 3 pixels between neighbours.
        int count = buttonPanel.getComponents().length;
        buttonPanel.add(comp,
            new GridBagConstraints(count, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, horizontalGap / 2, 0, horizontalGap / 2), 0, 0));
        return comp;
    }

    public ButtonStripConstrained()
    {
        buttonPanel = new JPanel(new GridBagLayout());
        setLayout(new GridBagLayout());
        super.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        // verticalPadding is split evenly, 5 pixels above and 5 below.
        super.add(buttonPanel,
            new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(verticalPadding / 2, 0, verticalPadding / 2, 0), 0, 0));
    }
}
