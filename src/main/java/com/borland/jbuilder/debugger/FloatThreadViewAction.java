/*
 * Toggles whether the tracker's thread splitter floats and shows a check icon while it does.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class FloatThreadViewAction
    extends UpdateAction
{
    private final ThreadTree threadTree;

    FloatThreadViewAction(ThreadTree tree, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        threadTree = tree;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The tracker flips the floating state of the splitter passed to it, and the action keeps
        // no state of its own.
        threadTree.tracker.changeViewFloatingStatus(threadTree.tracker.getThreadSplitter());
    }

    public void update(Object source)
    {
        super.update(source);
        // Recomputed on every update, so the icon follows floating changes made elsewhere; null
        // removes the check.
        putValue("SmallIcon", threadTree.tracker.getThreadSplitter().isFloating() ? BrowserIcons.ICON_CHECKED : null);
    }

    public int getVersion()
    {
        return 1;
    }
}
