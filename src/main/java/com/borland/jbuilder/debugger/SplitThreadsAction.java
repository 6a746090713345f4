/*
 * Toggles the project's split-threads-and-data setting and then tells the tracker's thread
 * splitter to update its settings. A check icon shows while the view is split.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class SplitThreadsAction
    extends UpdateAction
{
    private final ThreadTree threadTree;

    SplitThreadsAction(ThreadTree tree, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        threadTree = tree;
    }

    public void actionPerformed(ActionEvent e)
    {
        boolean wasSplit = ThreadTree.isSplitView(threadTree);
        // Writes "0" when the view was split and "1" when it was not, flipping the value read
        // above.
        DebugPropertyGroup.SPLIT_THREADS_AND_DATA_VIEW.setValue(threadTree.tracker.getProject(), wasSplit ? "0" : "1");
        (threadTree.tracker.getThreadSplitter()).updateSettings(false);
    }

    public void update(Object source)
    {
        super.update(source);
        // Recomputed on every update, so the check follows the stored setting.
        putValue("SmallIcon", ThreadTree.isSplitView(threadTree) ? BrowserIcons.ICON_CHECKED : null);
    }

    public int getVersion()
    {
        return 1;
    }
}
