/*
 * Tree of PackageTreeNode wrappers rooted at a project's default package, used to browse packages
 * and classes and to convert between tree paths and dotted names. getNearestPath walks a dotted
 * name down the model one segment at a time, matching each child's toString. getFullPath goes the
 * other way, joining display names and cutting the extension off Java source and class file nodes.
 * The static browse methods build a new tree for each call and preselect either the given name or
 * the last accepted result, which is kept in shared static state. They then hand the tree to
 * PackageBrowserDialog.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.SearchTree;

import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class PackageBrowserTree extends SearchTree
{
  /**
   * Shared by every browse call in the process. It is updated only when the dialog returns a
   * non-null result.
   */
  private static String lastBrowsedPath = "";

  private static String showClassBrowserDialog(
          JBProject project, Component parent, String description, String project_FQN,
          boolean allowPackages)
  {
    PackageBrowserTree tree = new PackageBrowserTree(project);
    tree.getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
    // An explicit name takes priority. Otherwise the previous accepted result is preselected, and
    // a ".*" suffix on it simply stops the path walk at the package.
    if (project_FQN != null && project_FQN.length() > 0)
      tree.setSelectedPath(project_FQN);
    else
      tree.setSelectedPath(lastBrowsedPath);
    String result = PackageBrowserDialog.showClassBrowserDialog
          (parent, description, tree, allowPackages);
    if (result != null)
      lastBrowsedPath = result;
    return result;

  }

  public static String browsePackageOrClass(JBProject project, Component parent, String description, String project_FQN)
  {
    return showClassBrowserDialog(project, parent, description, project_FQN, true);
  }

  public static String browseClass(JBProject project, Component parent, String description, String project_FQN)
  {
    return showClassBrowserDialog(project, parent, description, project_FQN, false);
  }

  // return the list of selected nodes
  public Node[] getSelectedNodes()
  {
    Node[] nodes = getPathNodes(getSelectionPaths());
    // Callers get package nodes with setShortName(false) already applied.
    showFullNames(nodes);
    return nodes;
  }

  public Node getSelectedNode()
  {
    Node node = getPathNode(getSelectionPath());
    showFullNames(new Node[]{node});
    return node;
  }

  private void showFullNames(Node[] nodes)
  {
    if (nodes != null)
    {
      for (int i = 0; i < nodes.length; i++)
      {
        if (nodes[i] != null)
        {
          if (nodes[i] instanceof PackageNode)
            ((PackageNode) nodes[i]).setShortName(false);
        }
      }
    }
  }

  // given an array of paths, return an array of nodes
  public Node[] getPathNodes(TreePath[] paths)
  {
    // Returns null for null input. Otherwise it gives one node per path, from each path's last
    // component.
    if (paths != null)
    {
      Node[] nodes = new Node[paths.length];
      for (int i = 0; i < paths.length; i++)
      {
        nodes[i] = PackageTreeNode.getNode((PackageTreeNode) paths[i].getLastPathComponent());
      }
      return nodes;
    }
    return null;
  }

  public Node getPathNode(TreePath path)
  {
    if (path != null)
    {
      return PackageTreeNode.getNode((PackageTreeNode) path.getLastPathComponent());
    }
    return null;
  }

  public String getFullPath(TreePath path)
  {
    String s = "";
    if (path != null)
    {
      // Starts at 1 to skip the hidden root, the default package. For root, com, acme, Foo.java
      // the result is "com.acme.Foo".
      for (int i = 1; i < path.getPathCount(); i++)
      {
        PackageTreeNode packageTreeNode = (PackageTreeNode) path.getPathComponent(i);
        Node node = PackageTreeNode.getNode(packageTreeNode);
          if (s != "") 
          {
            s += '.';
          }
          String nodeName = node.getDisplayName();
          if (node instanceof JavaFileNode || node instanceof ClassFileNode)
          {
            // Only file nodes lose their extension, so a package segment that contains a dot is
            // kept whole.
            int dotPos = nodeName.lastIndexOf('.');
            if (dotPos != -1)
              nodeName = nodeName.substring(0, dotPos);
          }
          s += nodeName;
      }
    }
    return s;
  }

  public String getSelectedPath()
  {
    return getFullPath(getSelectionPath());
  }

  public void setSelectedPath(String fullPath)
  {
    TreePath closestMatch = getNearestPath(fullPath);
    expandPath(closestMatch);
    setSelectionPath(closestMatch);
  }

  public TreePath getNearestPath(String fullPath)
  {
    // Example: "com.acme.Missing" returns the path to acme. If the first segment does not match,
    // or the name is "", the path holds only the root.
    StringTokenizer nodes = new StringTokenizer(fullPath, ".");
    TreeModel model = getModel();
    Object curNode = model.getRoot();

    // default selection is root
    TreePath closestMatch = new TreePath(curNode);

    while (nodes.hasMoreTokens())
    {
      // get next node from tokenizer
      String nextNode = nodes.nextToken();
      Object matchedNode = null;

      // compare next node to all children of current node and
      //  set current to matching child
      int count = model.getChildCount(curNode);

      // The first child whose toString equals the segment is taken, so duplicate names always
      // resolve to the earlier child.
      for (int i = 0; i < count; i++)
      {
        Object node = model.getChild(curNode, i);
        if (nextNode.equals(node.toString()))
        {
          matchedNode = node;
          break;
        }
      }

      // break if no matches were found
      if (matchedNode == null)
        break;

      // if match was found, advance current to next depth
      curNode = matchedNode;
      closestMatch = closestMatch.pathByAddingChild(curNode);
    }
    return closestMatch;
  }

  public PackageBrowserTree(Project project)
  {
    // Root node holds the project's default (unnamed) package
    PackageTreeNode rootNode = new PackageTreeNode(this, new PackageNode(project, null, "")); //$NON-NLS-1$
    DefaultTreeModel model = new DefaultTreeModel(rootNode);
    setModel(model);
    expandPath(new TreePath(rootNode));
    // The root is hidden, so its expanded children appear as the top level, with handles shown for
    // them.
    setRootVisible(false);
    setLargeModel(true);
    setShowsRootHandles(true);
    setCellRenderer(new PackageTreeCellRenderer(this));
  }

  public void updateUI()
  {
    super.updateUI();
    // Sets the package renderer again after every look-and-feel update, so the tree keeps it after
    // the UI changes.
    setCellRenderer(new PackageTreeCellRenderer(this));
  }
}
