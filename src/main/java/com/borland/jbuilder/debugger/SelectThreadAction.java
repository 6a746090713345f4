/*
 * Built for one thread node in one process, it makes the node's thread the process's suspended
 * thread. Its tooltip texts and thread icon are set once, at construction.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectThreadAction
    extends AbstractAction
{
    private final ThreadTreeNode threadNode;
    private final DebugJavaProcess process;

    SelectThreadAction(ThreadTreeNode threadNode, DebugJavaProcess process)
    {
        this.threadNode = threadNode;
        this.process = process;
        putValue("ShortDescription", ResourceStrings.getString(352));
        putValue("LongDescription", ResourceStrings.getString(351));
        putValue("SmallIcon", BrowserIcons.ICON_THREAD);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The thread is read from the node when the action fires, not when the action was built.
        process.setSuspendedThread(ThreadTreeNode.threadOf(threadNode));
    }
}
