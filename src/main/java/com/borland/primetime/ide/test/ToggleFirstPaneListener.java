/*
 * Flips the project view button's visibility on each action, then revalidates the content splitter
 * so its layout follows the shown or hidden pane.
 */
package com.borland.primetime.ide.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleFirstPaneListener implements ActionListener
{
    private final SplitterTestFrame frame;

    ToggleFirstPaneListener(SplitterTestFrame frame)
    {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.projectViewButton.setVisible(!frame.projectViewButton.isVisible());
        frame.contentSplitter.validate();
    }
}
