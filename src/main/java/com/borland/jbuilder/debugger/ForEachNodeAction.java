/*
 * Base action that calls actionForEachNode once for each node selected in a debug tree. Subclasses
 * override that hook, while the project is only stored for them.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

class ForEachNodeAction extends UpdateAction {
  JBProject project;
  DebugTree tree;

  /**
   * This hook has no effect by default.
   */
  public void actionForEachNode(DebugTreeNode node) {
  }

  public void actionPerformed(ActionEvent e) {
    TreePath[] paths = tree.getSelectionModel().getSelectionPaths();
    // With nothing selected the selection paths are null, and the action does nothing.
    if (paths == null)
      return;
    int len = paths.length;
    for (int i = 0; i < len; i++) {
      if ((DebugTreeNode) paths[i].getLastPathComponent() != null)
        actionForEachNode( (DebugTreeNode) paths[i].getLastPathComponent());
    }
  }

  public ForEachNodeAction(DebugTree tree, JBProject project, String longdesc,
                    String shortdesc) {
    super(longdesc, '\0', shortdesc);
    this.tree = tree;
    this.project = project;
  }

}
