package com.borland.jbuilder.wizard.iface;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.SearchTree;

import java.awt.Component;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of project packages and classes whose selection picks the interfaces to implement; nodes
 * are InterfaceTreeNode objects wrapping either a Node or a JotClass.
 */
public class InterfaceBrowserTree extends SearchTree {

  private static String defaultPath = "";

  /** browseClass
   * Creates a class tree for the project and selects the indicated path,
   * or the default path when none is given.
   * @param project JBProject: the project whose classes are shown
   * @param parent Component: the parent component
   * @param title String: the title of the browser
   * @param initialPath String: the path to expand; dot-separated, like "bsh.util"
   * @return String: always null
   */

  public static String browseClass( JBProject project, Component parent,
                                    String title, String initialPath) {
    // The tree is built and a path selected, but the tree is never shown and the method returns
    // null whatever is chosen.
    InterfaceBrowserTree browser = new InterfaceBrowserTree( project);
    if (initialPath != null && initialPath.length() > 0)
      browser.setSelectedPath( initialPath);
    else
      browser.setSelectedPath( defaultPath);
    return null;
  }

  /** getSelectedNodes
   * @return ArrayList: an ArrayList of com.borland.jbuilder.jot.JotClass objects
   */

  public ArrayList getSelectedNodes() {
    // Null when nothing is selected, so the list stays empty rather than failing.
    TreePath [] selectedPaths = getSelectionPaths();
    ArrayList selectedNodes = new ArrayList();
    if (selectedPaths != null)
      for (int i = 0 ; i < selectedPaths.length ; i++) {
        TreePath path = selectedPaths[i];

        // Only JotClass data is collected; selected package nodes are skipped.
        InterfaceTreeNode node = (InterfaceTreeNode)path.getLastPathComponent();
        Object nodeObj = InterfaceTreeNode.getData(node);
        if (nodeObj instanceof JotClass) {
          selectedNodes.add( nodeObj );
        }
      }
    return selectedNodes;
  }

  /** getSelectedPath
   * @return String: a dot-separated String of the names along the selected path
   */

  public String getSelectedPath() {
    TreePath path = getSelectionPath();
    String text = "";
    if (path == null)
      return text;
    // Starts at 1 to leave out the hidden root, so the text begins with the first visible package
    // name.
    for (int i = 1 ; i < path.getPathCount() ; i++) {
      InterfaceTreeNode treeNode;
      treeNode = (InterfaceTreeNode)path.getPathComponent( i);
      Object nodeObj = InterfaceTreeNode.getData( treeNode);
      // Reference comparison works here because text is still the same empty literal until the
      // first append.
      if (text != "")
        text += '.';
      String s;
      if (nodeObj instanceof JotClass) {
        String tname = ((JotClass)nodeObj).getName();
        // For a class this keeps the part after the last dot, for example "bsh.util.Foo" gives
        // "Foo"; a name without a dot is used whole.
        int posn = tname.lastIndexOf('.');
        if (posn == -1)
          s = tname;
        else
          s = tname.substring( posn + 1);
      }
      else {
        Node node = (Node)nodeObj;
        s = node.getDisplayName();
      }
      text += s;
    }
    return text;
  }

  /** setSelectedPath - set the selected path
   * @param path String: a dot-separated String of the names along the path
   */

  public void setSelectedPath( String path) {
    // Each token must equal a child's toString(); the first token with no match stops the walk,
    // and the deepest match is still expanded and selected. An empty path selects the root.
    StringTokenizer tok = new StringTokenizer( path, ".");
    TreeModel model = getModel();
    Object node = model.getRoot();
    TreePath tpath = new TreePath( node);
    while (tok.hasMoreTokens()) {
      String elt = tok.nextToken();
      Object treeNode = null;
      // Children are read through the treeModel field, while the root comes from getModel().
      int count = treeModel.getChildCount( node);
      for (int i = 0 ; i < count ; i++) {
        Object child = treeModel.getChild( node, i);
        if (elt.equals( child.toString())) {
          treeNode = child;
          break;
        }
      }
      if (treeNode == null)
        break;
      node = treeNode;
      tpath = tpath.pathByAddingChild( node);
    }
    expandPath( tpath);
    setSelectionPath( tpath);
  }

  /** updateUI - need to set the renderer when a change to the look/feel is made */

  public void updateUI() {
    super.updateUI();
    // The renderer is set again after super.updateUI(), which installs the look-and-feel default
    // renderer.
    setCellRenderer( new InterfaceTreeCellRenderer( this));
  }

  /** InterfaceBrowserTree
   * @param project Project: the current project
   */

  public InterfaceBrowserTree( Project project) {
    // An empty package name makes the root the top of the project's package tree.
    PackageNode pkgNode = new PackageNode( project, null, "");
    InterfaceTreeNode root = new InterfaceTreeNode( this, pkgNode);
    setModel( new DefaultTreeModel( root));
    expandPath( new TreePath( root));
    // The root is expanded before it is hidden so its children show as the top level.
    setRootVisible( false);
    // Large-model mode keeps row heights fixed and avoids sizing every node of a big class tree.
    setLargeModel( true);
    setShowsRootHandles( true);
    setCellRenderer( new InterfaceTreeCellRenderer( this));
  }
}
