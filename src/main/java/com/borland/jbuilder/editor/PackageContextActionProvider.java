/*
 * Offers the package search action as the context action only when exactly one node is selected
 * and that node is a package node. It returns null for a null, empty or multiple selection.
 */
package com.borland.jbuilder.editor;

import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

class PackageContextActionProvider
    implements ContextActionProvider {
  public Action getContextAction(Browser browser, Node[] selectedNodes) {
    if (selectedNodes != null && selectedNodes.length == 1)
      if (selectedNodes[0] instanceof PackageNode) {
        return SearchPathDialog.ACTION_SearchPackage;
      }
    return null;
  }
}
