/*
 * A lazy node that lists the model's no-tracing class nodes in sorted order, or shows an error
 * node when the pro feature is not enabled.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ui.LazyTreeNode;

import java.util.Arrays;

import javax.swing.tree.TreeNode;

class NoTracingClassesNode
    extends LazyTreeNode
{
    private final NoTracingClassesTreeModel model;

    NoTracingClassesNode(NoTracingClassesTreeModel model)
    {
        this.model = model;
    }

    public TreeNode[] createNodes()
    {
        TreeNode nodes[];
        // Without the pro feature the only child is a single SkuErrorTreeNode.
        if (!JBuilderInfo.isProEnabled())
            nodes = (new TreeNode[] {
                new SkuErrorTreeNode(1)
            });
        else
        if (NoTracingClassesTreeModel.getClassNodes(model) == null)
            nodes = LazyTreeNode.EMPTY_NODES;
        else
        {
            // The collection is copied into an array and sorted with Arrays.sort, which needs the
            // class nodes to be mutually Comparable. The sorted entries are then copied into a
            // TreeNode array of the same size.
            NoTracingClassTreeNode classNodes[] = (NoTracingClassTreeNode[])NoTracingClassesTreeModel.getClassNodes(model).toArray(new NoTracingClassTreeNode[NoTracingClassesTreeModel.getClassNodes(model).size()]);
            Arrays.sort(classNodes);
            nodes = new TreeNode[NoTracingClassesTreeModel.getClassNodes(model).size()];
            for (int i = 0; i < nodes.length; i++)
                nodes[i] = classNodes[i];

        }
        return nodes;
    }
}
