/*
 * A lazy node whose children are the root thread node's children, built with content-node mode
 * switched on.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.tree.TreeNode;

class ThreadContentNode
    extends LazyTreeNode
{
    private final ThreadTree threadTree;

    ThreadContentNode(ThreadTree threadTree)
    {
        this.threadTree = threadTree;
    }

    public TreeNode[] createNodes()
    {
        // The flag on the shared root node is set only for this call and cleared after it, so
        // later createNodes calls on the root run with it off.
        ThreadTree.getRootThreadNode(threadTree).setMakeContentNodes(true);
        TreeNode nodes[] = ThreadTree.getRootThreadNode(threadTree).createNodes();
        ThreadTree.getRootThreadNode(threadTree).setMakeContentNodes(false);
        return nodes;
    }
}
