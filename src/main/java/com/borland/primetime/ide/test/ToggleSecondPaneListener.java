/*
 * Flips the message view button's visibility on each action, then revalidates the main splitter so
 * its layout follows the shown or hidden pane.
 */
package com.borland.primetime.ide.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleSecondPaneListener implements ActionListener
{
    private final SplitterTestFrame frame;

    ToggleSecondPaneListener(SplitterTestFrame frame)
    {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.messageViewButton.setVisible(!frame.messageViewButton.isVisible());
        frame.mainSplitter.validate();
    }
}
