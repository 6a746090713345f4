/*
 * Shows a project's dependency tree with checkboxes and reports which top-level entries the user
 * kept. setProvider must run before the other calls: it stores the DeploymentBuilder, builds a
 * RootTreeNode model for the builder's project, unchecks the entries the builder already lists as
 * disabled, and expands the root row. getCheckedNodes later reads the root's direct children back.
 * It returns the checked IDE nodes and hands the unchecked ones to the builder as disabled, so
 * checkbox choices pass through the builder between uses of the panel.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class DependencyTreePanel2 extends JPanel {
  private JotPackages jotPackages;
  private JBProject project;
  private JTree tree;
  private JScrollPane scrollPane;
  private JLabel label;
  private GridBagLayout layout;
  ArrayList items;
  ArrayList pendingNodes;
  private DeploymentBuilder provider;
  private static final String TREE_NAME = "DepTree";

  void stopEditing() {
    this.tree.stopEditing();
  }

  /**
   * Only the root's direct children are examined. Deeper nodes, and nodes that are not
   * CheckableTreeNode or not checkable, are neither returned nor reported as disabled.
   */
  ArrayList getCheckedNodes() {
    TreeNode treeNode = (TreeNode) this.tree.getModel().getRoot();
    ArrayList vct = new ArrayList();
    for (int i = 0; i < treeNode.getChildCount(); i++) {
      TreeNode childNode = treeNode.getChildAt(i);
      if (childNode instanceof CheckableTreeNode) {

        CheckableTreeNode node = (CheckableTreeNode) childNode;
        if (node.isCheckable()) {
          if (node.isChecked())
            vct.add(node.getIdeNode());
          else
            this.provider.addDisabledNode(node.getIdeNode());
        }
      }
    }
    return vct;
  }

  /**
   * Compares the IDE node's toString text against the direct children of the given node only, and
   * stops at the first match. A name with no match leaves the tree unchanged.
   */
  private void uncheckNode(TreeNode treeNode, String nodeName) {
    for (int i = 0; i < treeNode.getChildCount(); i++) {
      TreeNode childNode = treeNode.getChildAt(i);
      if (childNode instanceof CheckableTreeNode) {
        CheckableTreeNode node = (CheckableTreeNode) childNode;
        if (nodeName.equals(node.getIdeNode().toString())) {
          node.setChecked(false);
          return;
        }
      }
    }
  }

  private void setProject(JBProject project) {
    this.project = project;
    this.jotPackages = project.getJotPackages();

    RootTreeNode rootNode = new RootTreeNode(this, project);
    DefaultTreeModel model = new DefaultTreeModel(rootNode);
    this.tree.setModel(model);

    // This runs after the new model is installed, because it must act on the fresh nodes; the
    // disabled list is what an earlier getCheckedNodes call reported.
    ArrayList disabled = this.provider.getDisabledNodes();
    for (int i = 0; i < disabled.size(); i++) {
      uncheckNode(rootNode, disabled.get(i).toString());
    }

    // Row 0 is the root, so this opens only its first level of children.
    TreePath path = this.tree.getPathForRow(0);
    this.tree.expandPath(path);
  }

  void setProvider(DeploymentBuilder provider) {
    this.provider = provider;
    setProject(provider.getProject());
  }

  void buildLayout() throws Exception {
    this.setLayout(layout);
    this.label.setText(ResourceStrings.getString(19));
    this.scrollPane.getViewport().add(this.tree);

    this.add(this.label, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    this.add(this.scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * The tree must exist before buildLayout, which places it in the scroll pane's viewport. A
   * layout failure is only printed, so the constructor still returns a possibly half-built panel.
   */
  DependencyTreePanel2() {
    this.items = new ArrayList();
    this.pendingNodes = new ArrayList();
    this.layout = new GridBagLayout();
    this.label = new JLabel();
    this.scrollPane = new JScrollPane();
    this.tree = new DependencyTree(this);
    try {
      buildLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null until setProvider has run, because setProject is what fills this field.
   */
  static JotPackages getJotPackages(DependencyTreePanel2 panel) {
    return panel.jotPackages;
  }
}
