package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.LazyTreeNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree model whose items are saved in the project as strings (breakpoints, watches, classes with
 * tracing disabled). The root is a LazyTreeNode that builds its children from the model's list.
 */
public abstract class DebugSaveTreeModel extends DefaultTreeModel {

  public DebugSaveTreeModel(TreeNode root) {
    super(root);
  }

  /**
   * Recreates the items from the strings saved in the project.
   */
  public abstract void addFromArray(String[] array);

  /**
   * The save strings of the DebugSaveTreeNodes of the list; nodes that save nothing (a null save
   * string) are left out.
   */
  public String[] toArray(List list) {
    ArrayList strings = new ArrayList();
    for (int i = 0; i < list.size(); i++) {
      // Every element of the list must be a DebugSaveTreeNode; anything else fails the cast.
      String saveString = ((DebugSaveTreeNode)list.get(i)).createSaveString();
      if (saveString != null) {
        strings.add(saveString);
      }
    }
    // An empty list, or one whose nodes all save null, gives an empty array, never null.
    return (String[])strings.toArray(new String[strings.size()]);
  }

  /**
   * Drops the root's children so they are built again from the model's list, and tells the
   * listeners the whole tree changed.
   */
  public void rebuildModel() {
    // Only a LazyTreeNode root rebuilds its children from the list; with any other root, reload
    // only tells the listeners.
    if (root instanceof LazyTreeNode) {
      ((LazyTreeNode)root).resetNodes();
    }
    reload();
  }
}
