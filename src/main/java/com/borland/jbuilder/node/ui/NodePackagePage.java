/*
 * A node chooser page that shows the project's packages in a PackageBrowserTree inside a scroll
 * pane. The chooser closes with the selected nodes either from okPressed or, through
 * NodePackageDoubleClickListener and the two static accessors, on a double-click of one
 * non-package node. initOpenTool registers a NodePackagePageFactory, so the chooser can build this
 * page for JBProject projects.
 */
package com.borland.jbuilder.node.ui;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.ui.NodeChooser;
import com.borland.primetime.node.ui.NodeChooserPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.tree.TreeSelectionModel;

public class NodePackagePage
          extends NodeChooserPage
{
  private PackageBrowserTree packageTree;

  /**
   * These static accessors let the listener class reach the private tree and closeChooser.
   */
  static void closeWithNodes(NodePackagePage page, Node[] nodes)
  {
    page.closeChooser(nodes);
  }

  static PackageBrowserTree getPackageTree(NodePackagePage page)
  {
    return page.packageTree;
  }

  public HelpTopic getHelpTopic()
  {
    return JBuilderHelp.TOPIC_DPackageBrowser;
  }

  /**
   * Multi mode allows any set of nodes, including non-adjacent ones; otherwise the tree holds at
   * most one selected node.
   */
  public void setMultiSelectionEnabled(boolean multi)
  {
    int mode = multi ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION;
    this.packageTree.getSelectionModel().setSelectionMode(mode);
  }

  /**
   * Passes every selected node, package nodes included, unlike the double-click path, which
   * rejects them.
   */
  public void okPressed()
  {
    closeChooser(this.packageTree.getSelectedNodes());
  }

  /**
   * The tree is created here, so setMultiSelectionEnabled and the listener can use it only after
   * construction; the scroll pane is added at index 0, fills the page and has 8-pixel insets.
   */
  public NodePackagePage(JBProject project)
  {
    this.packageTree = null;
    setLayout(new GridBagLayout());
    this.packageTree = new PackageBrowserTree(project);

    JScrollPane sp = new JScrollPane(this.packageTree);
    add(sp, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0), 0);

    this.packageTree.addMouseListener(new NodePackageDoubleClickListener(this));
  }

  public static void initOpenTool(byte major, byte minor)
  {
    NodeChooser.registerNodeChooserPageFactory(new NodePackagePageFactory(PageTabs.getString(12)));
  }

}
