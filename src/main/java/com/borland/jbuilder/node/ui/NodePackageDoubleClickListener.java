/*
 * Mouse listener on a NodePackagePage tree that closes the chooser when exactly one node is
 * selected at a double-click and that node is not a PackageNode.
 */
package com.borland.jbuilder.node.ui;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NodePackageDoubleClickListener
        extends MouseAdapter
{
  private final NodePackagePage page;

  NodePackageDoubleClickListener(NodePackagePage page)
  {
    this.page = page;
  }

  @Override
  public void mouseClicked(MouseEvent e)
  {
    // The click count must be exactly 2, so a triple click does nothing; a null selection, several
    // nodes or a package node also leave the chooser open.
    if (e.getClickCount() == 2)
    {
      final PackageBrowserTree packageTree = NodePackagePage.getPackageTree(this.page);
      Node[] nodes = packageTree.getSelectedNodes();
      if (nodes != null && nodes.length == 1 && !(nodes[0] instanceof PackageNode))
      {
        NodePackagePage.closeWithNodes(this.page, nodes);
      }
    }
  }
}
