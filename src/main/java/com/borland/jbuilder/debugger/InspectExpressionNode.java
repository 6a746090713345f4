/*
 * A tree node with the inspect icon whose only child wraps the expression tree's descriptor and
 * variable together with the tracker's debug process.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

class InspectExpressionNode
    extends DebugTreeNode
{
    private final ExpressionTree tree;

    InspectExpressionNode(ExpressionTree tree)
    {
        this.tree = tree;
    }

    public Icon getIcon()
    {
        return BrowserIcons.ICON_INSPECT;
    }

    public TreeNode[] createNodes()
    {
        // A new wrapper is built on each call, using the process the tracker holds at that moment.
        return new TreeNode[] {
            new WrappedWatchTreeNode(tree.descriptor, tree.variable, tree.tracker.getDebugJavaProcess())
        };
    }
}
