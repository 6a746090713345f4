/*
 * Displays one class's methods as a tree whose nodes come from a MethodCollector rooted at a
 * labelled node. setClass replaces the model and renderer and keeps the collector, so callers can
 * later read its abstract methods. getSelectedNodes reports only the selected method nodes.
 */
package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.jot.JotClass;
import com.borland.primetime.ui.SearchTree;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This tree displays the methods of a class for selection
 */
public class MethodBrowserTree extends SearchTree {
  private static String emptyText = "";

  /**
   * holds all the collected methods for later retrieval.
   */
  MethodCollector collector;

  public MethodBrowserTree() {
  }

  /**
   * Non-method nodes such as the root are skipped, and no selection yields an empty list.
   */
  public ArrayList getSelectedNodes() {
    ArrayList list = new ArrayList();
    TreePath[] paths = this.getSelectionPaths();
    if (paths != null) {
      for (int i = 0; i < paths.length; i++) {
        Object last = paths[i].getLastPathComponent();
        if (last instanceof MethodNode) {
          list.add(last);
        }
      }
    }
    return list;
  }

  public void updateUI() {
    super.updateUI();
    // Installed again on every UI refresh so the tree keeps drawing with the method renderer.
    setCellRenderer(new MethodTreeRenderer(this));
  }

  public void setClass(JotClass jotClass) {

    DefaultMutableTreeNode node = new DefaultMutableTreeNode(WizardStrings.get(9));
    // The collector gets the new root and the class, and the model is then built on that same
    // root.
    collector = new MethodCollector(node, jotClass);

    this.setModel(new DefaultTreeModel(node));
    this.setRootVisible(true);
    this.setLargeModel(true);

    this.setCellRenderer(new MethodTreeRenderer(this));
  }
}
