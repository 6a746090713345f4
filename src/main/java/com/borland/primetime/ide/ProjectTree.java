/*
 * Swing tree that shows one project's node hierarchy through lazily loaded ProjectTreeNode
 * children. It keeps a map from each Node to its tree node, so selection, expansion and scrolling
 * can be driven by Node. It shows tooltips with a node's long display name, builds context menus
 * by asking every registered provider for an action on the current selection, and saves or
 * restores expansion as paths of long display names. It listens to its project until
 * releaseProject detaches the listener and drops the model and node map.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeContainer;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectListener;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.ui.SearchTree;
import com.borland.primetime.util.WeakValueHashMap;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class ProjectTree extends SearchTree implements Autoscroll, DelegateHandler {
  Project project;
  DefaultTreeModel treeModel;
  ProjectTreeNode rootNode;

  /**
   * Maps each Node to the ProjectTreeNode built for it; every ProjectTreeNode constructor
   * registers itself here, and a lookup gives null for a Node whose tree node was never created.
   */
  WeakValueHashMap treeNodesByNode;
  ProjectListener projectListener;
  private final ProjectView projectView;
  /**
   * Maps delegate action ids to the actions this tree handles. The constructor fills it with the
   * context-menu and refresh entries, and getAction reads it.
   */
  HashMap actionMap;
  static ProjectView getProjectView(ProjectTree tree) {
    return tree.projectView;
  }

  /**
   * Returns null for any id not placed in actionMap.
   */
  public Action getAction(DelegateAction id) {
    return (Action) actionMap.get(id);
  }

  /**
   * Only rows backed by a UrlNode get a custom tooltip position, 16 pixels right of the mouse and
   * level with the top of the row. For example, the mouse at x=100 over a row starting at y=40
   * puts the tip at (116, 40). Other rows return null and get the default placement.
   */
  public Point getToolTipLocation(MouseEvent evt) {
    TreePath path = getPathForLocation(evt.getX(), evt.getY());

    if (path != null) {
      Object value = path.getLastPathComponent();
      if (value instanceof ProjectTreeNode && (ProjectTreeNode.getNode((ProjectTreeNode) value) instanceof UrlNode)) {
        Rectangle r = getPathBounds(path);

        return new Point(evt.getX() + 16, r.y);
      }
    }
    return null;
  }

  public String getToolTipText(MouseEvent evt) {
    TreePath path = getPathForLocation(evt.getX(), evt.getY());

    if (path != null) {
      Object value = path.getLastPathComponent();
      if (value instanceof ProjectTreeNode) {
        Node n = ProjectTreeNode.getNode((ProjectTreeNode) value);

        // Check to make sure the node hasn't been removed
        if (n != null) {
          return n.getLongDisplayName();
        }
      }
    }
    return null;
  }

  /**
   * Returns null when there is no text or when the text is the single-space placeholder set in the
   * constructor.
   */
  public String getToolTipText() {
    String tip = super.getToolTipText();

    if (tip == null || tip == " ") {
      return null;
    }
    else {
      return tip;
    }
  }

  /**
   * Does nothing without context action providers. It selects the row under the point unless that
   * row is already selected, so right-clicking inside a multi-selection keeps the whole selection.
   * It then asks each provider for an action on the selected nodes, adds the non-null ones to the
   * shared context menu group, and shows the popup only if at least one was added.
   */
  void showContextMenu(Point p) {
    if (ProjectView.contextActionProviders.size() < 1) {
      return;
    }

    TreePath path = getPathForLocation(p.x, p.y);
    if (!isPathSelected(path)) {
      setSelectionPath(path);
    }

    Node[] nodes = getSelectedNodes();

    ArrayList usedActions = new ArrayList();

    for (int i = 0; i < ProjectView.contextActionProviders.size(); i++) {
      Action action = ((ContextActionProvider) ProjectView.contextActionProviders.get(i)).getContextAction(projectView.browser, nodes);

      if (action != null) {
        ProjectView.contextMenuGroup.add(action);
        usedActions.add(action);
      }
    }

    if (usedActions.size() > 0) {
      projectView.projectPopupMenu.show(this, p.x, p.y);
      // The actions added here are passed to a listener registered on the shared popup menu.
      projectView.projectPopupMenu.addPopupMenuListener(new ActionRemovingPopupListener(this, usedActions));
    }
  }

  /**
   * Opens the context menu at the top-right corner of the first selected row; e.g., row bounds
   * (20, 48, 120, 16) give the point (140, 48).
   */
  void showContextMenuForSelection() {
    if (ProjectView.contextActionProviders.size() < 1) {
      return;
    }
    TreePath path = getSelectionPath();
    if (path != null) {
      Rectangle r = getPathBounds(path);
      showContextMenu(new Point(r.x + r.width, r.y));
    }
  }

  /**
   * Sets a fresh ProjectTreeCellRenderer each time the UI is updated, as the constructor does.
   */
  public void updateUI() {
    super.updateUI();
    setCellRenderer(new ProjectTreeCellRenderer(this));
  }

  /**
   * Any node other than a Project that has no parent counts as detached.
   */
  boolean isDetached(Node node) {
    return !(node instanceof Project) && node.getParent() == null;
  }

  /**
   * Recursive search. At depth i it scans the parent's children for one whose long display name
   * equals paths[i], and descends until the last name matches. On the way back it fills the array
   * so that result[k] is the node at depth k. For example, {"A","B"} from the root gives {root,
   * nodeA, nodeB}. An unmatched name gives null, and a failed descent under one match goes on to
   * later siblings.
   */
  private Object[] findPath(Object parent, String[] paths, int i) {
    int count = treeModel.getChildCount(parent);
    for (int j = 0; j < count; j++) {
      ProjectTreeNode treeNode = (ProjectTreeNode) treeModel.getChild(parent, j);
      if (paths[i].equals(treeNode.getStringForPath())) {
        Object[] result = null;
        if (paths.length > i + 1) {
          result = findPath(treeNode, paths, i + 1);
        }
        else {
          // Size i+2 holds the starting node plus one entry for each name up to depth i.
          result = new Object[i + 2];
          result[i + 1] = treeNode;
        }
        if (result != null) {
          result[i] = parent;
          return result;
        }
      }
    }
    return null;
  }


  /**
   * Restores expansion saved by getExpandState. Each entry is a name path below the root, resolved
   * with findPath; paths no longer found are skipped, and a null list does nothing.
   */
  public void setExpandState(ArrayList expandedNodes) {
    if (expandedNodes == null) return;
    TreePath path = new TreePath(this.getModel().getRoot());
    for (int i = 0; i < expandedNodes.size(); i++) {
      String[] pathNames = (String[]) expandedNodes.get(i);

      Object[] pathNodes = findPath(path.getLastPathComponent(), pathNames, 0);
      if (pathNodes != null) {
        expandPath(new TreePath(pathNodes));
      }
    }
  }

  public ArrayList getExpandState() {
    TreePath path = new TreePath(this.getModel().getRoot());
    ArrayList returnList = new ArrayList();
    // JTree returns null here when the root itself is not expanded, which leaves the list empty.
    Enumeration expandedPaths = getExpandedDescendants(path);

    if (expandedPaths != null) {
      while (expandedPaths.hasMoreElements()) {
        TreePath expandedPath = (TreePath) expandedPaths.nextElement();
        int count = expandedPath.getPathCount();

        // A count of 1 is the root alone, which is left out because findPath always starts at the
        // root; e.g., root→A→B is stored as {"A","B"}.
        if (count > 1) {
          String[] pathNames = new String[count - 1];
          for (int i = 1; i < count; i++) {
            pathNames[i - 1] = ((ProjectTreeNode) expandedPath.getPathComponent(i)).getStringForPath();
          }
          returnList.add(pathNames);
        }
      }
    }

    return returnList;
  }

  /**
   * Collects the selected nodes that getNodeForPath accepts as removable. It returns the shared
   * empty array when nothing is selected or none qualify.
   */
  public Node[] getSelectedRemoveableNodes() {
    TreePath[] paths = getSelectionPaths();
    if (paths != null) {
      ArrayList list = new ArrayList();
      for (int i = 0; i < paths.length; i++) {
        Node n = getNodeForPath(paths[i]);
        if (n != null) list.add(n);
      }
      if (list.size() > 0) {
        return (Node[]) list.toArray(new Node[list.size()]);
      }
    }
    return Node.EMPTY_ARRAY;
  }

  /**
   * A node is removable only if both it and its tree parent are ProjectTreeNodes, its Node's real
   * parent is the Node shown above it, and that parent is a NodeContainer. A node shown under a
   * parent it does not belong to gives null.
   */
  private Node getNodeForPath(TreePath path) {
    TreePath parentPath = path.getParentPath();
    // It's the root; can't be removed
    if (parentPath == null) return null;

    Object child = path.getLastPathComponent();
    Object parent = parentPath.getLastPathComponent();

    if (child instanceof ProjectTreeNode && parent instanceof ProjectTreeNode) {
      Node childNode = ProjectTreeNode.getNode((ProjectTreeNode) child);
      Node parentNode = ProjectTreeNode.getNode((ProjectTreeNode) parent);
      if (childNode != null && childNode.getParent() == parentNode && (parentNode instanceof NodeContainer)) {
        return childNode;
      }
    }
    return null;
  }

  /**
   * Returns the Nodes of all selected ProjectTreeNodes in selection-path order, skipping other
   * tree values.
   */
  public Node[] getSelectedNodes() {
    TreePath[] paths = getSelectionPaths();
    if (paths == null) return Node.EMPTY_ARRAY;

    ArrayList list = new ArrayList();

    for (int i = 0; i < paths.length; i++) {
      Object value = paths[i].getLastPathComponent();
      if (value instanceof ProjectTreeNode) {
        list.add(ProjectTreeNode.getNode((ProjectTreeNode) value));
      }
    }

    return (Node[]) list.toArray(new Node[list.size()]);
  }

  /**
   * True as soon as any selected path passes the getNodeForPath check.
   */
  public boolean isSelectionRemoveable() {
    TreePath[] paths = getSelectionPaths();

    if (paths == null) return false;

    for (int i = 0; i < paths.length; i++) {
      Node n = getNodeForPath(paths[i]);
      if (n != null) return true;
    }
    return false;
  }


  /**
   * Uses the last selected path component; any other kind of value, or no selection, gives null.
   */
  public Node getSelectedNode() {
    Object value = getLastSelectedPathComponent();
    if (value instanceof ProjectTreeNode) {
      return ProjectTreeNode.getNode((ProjectTreeNode) value);
    }
    return null;
  }

  /**
   * Selects the tree nodes of the given Nodes and skips Nodes missing from the map, so an array of
   * unknown Nodes clears the selection.
   */
  public void setSelectedNodes(Node[] nodes) {
    ArrayList list = new ArrayList();
    for (int i = 0; i < nodes.length; i++) {
      ProjectTreeNode pn = (ProjectTreeNode) treeNodesByNode.get(nodes[i]);
      if (pn != null) {
        list.add(new TreePath(pn.getPath()));
      }
    }
    setSelectionPaths((TreePath[]) list.toArray(new TreePath[list.size()]));
  }

  /**
   * Expands the node's path and scrolls to it without changing the selection; the scroll is queued
   * with invokeLater, so it runs after the current event is handled.
   */
  public void showNode(Node node) {
    ProjectTreeNode treeNode = (ProjectTreeNode) treeNodesByNode.get(node);
    if (treeNode != null) {
      TreePath path = new TreePath(treeNode.getPath());
      expandPath(path);
      SwingUtilities.invokeLater(new TreePathScrollTask(this, path));
    }
  }

  /**
   * Recurses to the top first, so each ancestor that has a tree node is expanded and selected
   * before the node itself; the final setSelectionPath leaves only the given node selected.
   */
  public void setSelectedNode(Node node) {
    if (node.getParent() != null) {
      setSelectedNode(node.getParent());
    }
    ProjectTreeNode treeNode = (ProjectTreeNode) treeNodesByNode.get(node);
    if (treeNode != null) {
      TreePath path = new TreePath(treeNode.getPath());
      expandPath(path);
      setSelectionPath(path);
      SwingUtilities.invokeLater(new TreePathScrollTask(this, path));
    }
  }

  public ProjectTree(ProjectView pView, Project project) {
    this.projectView = pView;
    treeNodesByNode = new WeakValueHashMap();
    projectListener = new ProjectChangeListener(this);
    actionMap = new HashMap();
    this.project = project;
    // The map must exist before this line, because the ProjectTreeNode constructor registers
    // itself in it.
    rootNode = new ProjectTreeNode(this, project);
    treeModel = new DefaultTreeModel(rootNode);
    setModel(treeModel);
    setRootVisible(true);
    setLargeModel(true);
    setShowsRootHandles(false);
    setCellRenderer(new ProjectTreeCellRenderer(this));
    setPreserveMode(1);
    // A non-null tooltip text registers the tree with Swing's tooltip manager, so the per-event
    // getToolTipText is consulted; the single space is the placeholder that getToolTipText()
    // filters out.
    setToolTipText(" ");
    expandPath(new TreePath(rootNode));
    addMouseListener(new NodeTreeMouseListener(this));
    addKeyListener(new EnterKeyListener(this));
    // This listener stays attached until releaseProject removes it.
    project.addProjectListener(projectListener);
    actionMap.put(Browser.DELEGATE_ContextMenu, ProjectView.ACTION_ContextMenu);
    actionMap.put(Browser.DELEGATE_Refresh, ProjectView.ACTION_ProjectRefresh);
  }

  /**
   * Scrolls a square around the point into view, with a side equal to the nearest row's height but
   * at least 60 pixels; e.g., point (200, 300) with 18-pixel rows gives the rectangle (170, 270,
   * 60, 60).
   */
  public void autoscroll(Point point) {
    Rectangle r = getRowBounds(getClosestRowForLocation(point.x, point.y));
    int i = Math.max(r != null ? (int) r.getHeight() : 0, 60);

    scrollRectToVisible(new Rectangle(point.x - i / 2,
                                      point.y - i / 2, i, i));
  }

  /**
   * i is half of the visible width minus 10, capped at 60; e.g., a visible rectangle at (0, 100)
   * sized 400x300 gives i=60 and insets top 160, left 60, bottom 240, right 340.
   */
  public Insets getAutoscrollInsets() {
    Rectangle r = getVisibleRect();
    int i = Math.min(((int) r.getWidth() - 10) / 2, 60);

    return new Insets(r.y + i, r.x + i, r.height - i, r.width - i);
  }

  /**
   * Detaches from the project and installs an empty model. Afterwards the fields are null:
   * getProject returns null, and methods that use them, such as setSelectedNodes or a second
   * releaseProject, throw NullPointerException.
   */
  public void releaseProject() {
    project.removeProjectListener(projectListener);
    setModel(new DefaultTreeModel(new DefaultMutableTreeNode()));
    this.rootNode = null;
    this.treeModel = null;
    this.project = null;
    this.treeNodesByNode.clear();
    this.treeNodesByNode = null;
  }

  public Project getProject() {
    return project;
  }
}
