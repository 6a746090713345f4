/*
 * Installs a freshly built root into a structure's tree model while preserving which paths were
 * expanded, and optionally reveals the child whose label matches resource string 3.
 */
package com.borland.jbuilder.node.java;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

class TreeRefresher implements Runnable {

  private final JavaStructureNode root;
  private final JavaStructure structure;
  private final boolean selectErrors;

  static JavaStructure getStructure(TreeRefresher r) { return r.structure; }

  public void run() {
    // Captured before the root is replaced, because the structure-changed event collapses the
    // tree; restoring it afterwards keeps the user's view.
    List expandState = structure.getExpandState();
    root.sortChildren();
    JavaStructure.treeModelOf(structure).setRoot(root);
    JavaStructure.treeModelOf(structure).nodeStructureChanged(root);
    structure.setExpandState(expandState);
    if (selectErrors) {
      int count = root.getChildCount();
      for (int i = 0; i < count; ++i) {
        JavaStructureNode childNode = (JavaStructureNode) JavaStructure.treeModelOf(structure).getChild(root, i);
        if (childNode.toString().equalsIgnoreCase(ResourceStrings.getString(3))) {
          final TreePath path = new TreePath(new Object[] {root, childNode});
          // Deferred so the expansion runs after the tree has handled the structure change; only
          // the first matching child is used.
          SwingUtilities.invokeLater(new PathExpander(this, path));
          break;
        }
      }
    }
  }

  TreeRefresher(JavaStructure structure, JavaStructureNode root, boolean selectErrors) {
    this.structure = structure;
    this.root = root;
    this.selectErrors = selectErrors;
  }
}
