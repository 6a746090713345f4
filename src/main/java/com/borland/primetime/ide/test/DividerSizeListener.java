/*
 * Switches the content splitter's divider between two widths on each action: any current size
 * above 4 becomes 4, and 4 or less becomes 10.
 */
package com.borland.primetime.ide.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DividerSizeListener implements ActionListener
{
    private final SplitterTestFrame frame;

    DividerSizeListener(SplitterTestFrame frame)
    {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.contentSplitter.setDividerSize(frame.contentSplitter.getDividerSize() > 4 ? 4 : 10);
    }
}
