/*
 * Toggles the project's show-current-thread-only setting and rebuilds the thread tree. It is
 * enabled only while the process is suspended and shows a check icon while the setting is on.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.TreePath;

class ShowCurrentThreadOnlyAction
    extends UpdateAction
{
    private final ThreadTree threadTree;

    ShowCurrentThreadOnlyAction(ThreadTree threadTree, String name, char mnemonic, String description)
    {
        super(name, mnemonic, description);
        this.threadTree = threadTree;
    }

    public void actionPerformed(ActionEvent e)
    {
        boolean wasOn = ThreadTree.isShowCurrentThreadOnly(threadTree);
        // Writes "1" when the setting was off and "0" when it was on, flipping the value read just
        // before.
        DebugPropertyGroup.SHOW_CURRENT_THREAD_ONLY.setValue(threadTree.tracker.getProject(), wasOn ? "0" : "1");
        // The tree reloads its settings before the rebuild, so the rebuild sees the new value.
        ThreadTree.reloadSettings(threadTree);
        // Expansion and selection are captured before the rebuild and restored after it, so they
        // carry over the rebuild.
        List list = threadTree.getExpandState();
        String[] path = threadTree.getCurrentSelectionPath();
        threadTree.rebuild();
        threadTree.setExpandState(list);
        threadTree.setCurrentSelectionPath(path);
    }

    public void update(Object source)
    {
        super.update(source);
        if (isEnabled())
            setEnabled(threadTree.tracker.debugJavaProcessIsSuspended());
        putValue("SmallIcon", ThreadTree.isShowCurrentThreadOnly(threadTree) ? BrowserIcons.ICON_CHECKED : null);
    }

    public int getVersion()
    {
        return 1;
    }
}
