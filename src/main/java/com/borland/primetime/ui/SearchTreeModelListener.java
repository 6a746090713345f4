package com.borland.primetime.ui;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Keeps expansion state through structure changes. Preserve mode 0 does nothing, 1 stores
 * TreePaths, and any other value stores name arrays.
 */
class SearchTreeModelListener implements TreeModelListener {
  private final SearchTree tree;
  // The tree's own model listener (JTree's TreeModelHandler, which is protected in JTree), given
  // by SearchTree; every event is passed on to it.
  private final TreeModelListener handler;

  SearchTreeModelListener(SearchTree tree, TreeModelListener handler) {
    this.tree = tree;
    this.handler = handler;
  }

  public void treeNodesChanged(TreeModelEvent event) {
    handler.treeNodesChanged(event);
  }

  public void treeNodesInserted(TreeModelEvent event) {
    handler.treeNodesInserted(event);
  }

  public void treeNodesRemoved(TreeModelEvent event) {
    handler.treeNodesRemoved(event);
  }

  public void treeStructureChanged(TreeModelEvent event) {
    ArrayList pathArray = null;

    // Remember the expanded descendants so they can be re-expanded afterwards
    if (SearchTree.getPreserveModeOf(tree) != 0) {
      pathArray = new ArrayList();
      Enumeration pathEnumeration = tree.getExpandedDescendants(event.getTreePath());
      if (pathEnumeration != null) {
        while (pathEnumeration.hasMoreElements()) {
          TreePath path = (TreePath) pathEnumeration.nextElement();

          // Expanded nodes with no children are not recorded.
          if (tree.getModel().getChildCount(path.getLastPathComponent()) == 0)
            continue;
          if (SearchTree.getPreserveModeOf(tree) == 1) {
            pathArray.add(path);
          } else {
            String[] names = SearchTree.pathToNames(tree, path);
            if (names != null) {
              pathArray.add(names);
            }
          }
        }
      }
    }
    handler.treeStructureChanged(event);
    if (SearchTree.getPreserveModeOf(tree) != 0) {
      Iterator pathIterator = pathArray.iterator();
      while (pathIterator.hasNext()) {
        if (SearchTree.getPreserveModeOf(tree) == 1) {
          TreePath path = (TreePath) pathIterator.next();
          tree.expandPath(path);
        } else {
          String[] names = (String[]) pathIterator.next();
          // Names are resolved again from the root. Names that no longer resolve are
          // skipped.
          TreePath path = SearchTree.findTreePathFor(tree, tree.getModel().getRoot(), names);
          if (path != null)
            tree.expandPath(path);
        }
      }
    }
  }
}
